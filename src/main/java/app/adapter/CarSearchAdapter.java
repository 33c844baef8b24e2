/*
 * Lists car search results by name only. Tapping a row passes the row's position and its shown
 * name to the listener set with setOnItemClickListener, then rebinds all rows. The adapter reads
 * the list given to its constructor directly, so the item count follows that list.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.CarSearchEntity;

import androidx.annotation.NonNull;

import java.util.List;

public class CarSearchAdapter extends RecyclerView.Adapter<CarSearchAdapter.CarSearchHolder> {

    public List<CarSearchEntity> carList;
    public OnCarSearchClickListener clickListener;

    public CarSearchAdapter(List<CarSearchEntity> listCar) {
        this.carList = listCar;
    }

    @Override
    public void onBindViewHolder(@NonNull CarSearchHolder holder, int position) {
        // This text is also the source of the name reported on a click.
        holder.nameView.setText(carList.get(position).getCarName());
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClick(view, position, holder.nameView.getText().toString());
                // Every row is rebound after the listener returns, so changes it made to carList
                // show at once.
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public CarSearchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the row take its layout params from
        // the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_car_list_layout, parent, false);

        return new CarSearchHolder(view);
    }

    @Override
    public int getItemCount() {
        return carList.size();
    }

    public void setOnItemClickListener(OnCarSearchClickListener listener) {
        clickListener = listener;
    }

    public class CarSearchHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public LinearLayout itemLayout;

        public CarSearchHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.show_search_car);
            itemLayout = itemView.findViewById(R.id.car_search_item_layout);
        }
    }

    public interface OnCarSearchClickListener {
        public void onItemClick(View view, int position, String carName);
    }
}
