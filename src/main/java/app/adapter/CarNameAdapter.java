/*
 * Shows a list of car brands, each with a logo and name, under a group heading that is drawn only
 * on the first row of each run of equal getFirst() values. A row tap reports its position and
 * shown brand name to the registered listener, records that position in selectedPosition and
 * rebinds every row. resetSelection goes through the handler, which sets selectedPosition back to
 * -1 and rebinds everything; message code 1 ties the two together.
 */
package app.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.SelectCarEntily;

import androidx.annotation.NonNull;

import java.util.List;

import com.bumptech.glide.Glide;

public class CarNameAdapter extends RecyclerView.Adapter<CarNameAdapter.CarNameHolder> {

    public OnCarNameClickListener clickListener;
    public List<SelectCarEntily> carList;
    /**
     * -1 means no row is selected; a row tap sets it and resetSelection clears it.
     */
    public int selectedPosition = -1;
    /**
     * Holds the holder most recently built by onCreateViewHolder and is replaced on each new one.
     */
    public CarNameHolder lastHolder;
    /**
     * Built on the calling thread's Looper, so the reset in handleMessage runs on that thread;
     * returning false lets the Handler's own handleMessage run as well.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1) {
                selectedPosition = -1;
                notifyDataSetChanged();
            }
            return false;
        }
    });

    public CarNameAdapter(List<SelectCarEntily> carList) {
        this.carList = carList;
    }

    @Override
    public void onBindViewHolder(@NonNull CarNameHolder holder, int position) {
        holder.keyView.setText(carList.get(position).getFirst());
        // A heading shows only when the previous item's first value is null or different; for
        // first values A, A, B the headings are visible, gone, visible.
        if (position >= 1) {
            SelectCarEntily entily = carList.get(position - 1);
            if (entily.getFirst() != null && entily.getFirst().equals(carList.get(position).getFirst())) {
                holder.keyView.setVisibility(View.GONE);
            } else {
                holder.keyView.setVisibility(View.VISIBLE);
            }

        } else {
            // Row 0 always gets a visible heading; this is needed because a recycled holder may
            // still be GONE from an earlier row.
            if (carList.size() > 0) {
                if (position == 0) {
                    holder.keyView.setVisibility(View.VISIBLE);
                }
            }
        }
        holder.nameView.setText(carList.get(position).getCarBrand());
        Glide.with(holder.itemView.getContext()).load(carList.get(position).getImageId()).into(holder.logoView);
        //点击事件
        holder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name passed on is the text already set on this row's name view.
                clickListener.onItemClick(view, position, holder.nameView.getText().toString());
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public CarNameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_name_log_list_layout, parent, false);
        lastHolder = new CarNameHolder(view);
        return lastHolder;
    }

    public void resetSelection() {
        // A zero delay still queues the reset, so it runs after the current message finishes
        // rather than inside the caller.
        handler.sendEmptyMessageDelayed(1, 0);
    }

    @Override
    public int getItemCount() {
        return carList.size();
    }

    public void setOnItemClickListener(OnCarNameClickListener listener) {
        clickListener = listener;
    }

    public class CarNameHolder extends RecyclerView.ViewHolder {
        public ImageView logoView;
        public TextView nameView;
        public LinearLayout itemLayout;
        public TextView keyView;
        public LinearLayout containerLayout;

        public CarNameHolder(@NonNull View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.car_log_list);
            nameView = itemView.findViewById(R.id.car_name_list);
            itemLayout = itemView.findViewById(R.id.car_name_log_list_layout);
            keyView = itemView.findViewById(R.id.show_car_key);
            containerLayout = itemView.findViewById(R.id.car_name_log_list_layout);
        }
    }

    public interface OnCarNameClickListener {
        public void onItemClick(View view, int position, String carName);
    }
}
