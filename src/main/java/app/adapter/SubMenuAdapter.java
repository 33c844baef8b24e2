/*
 * Shows type names as a row of selectable items, outlining the selected position in orange and the
 * rest in gray. The selection is a single index, selectedPosition, which starts at -1 for none.
 * setSelectedPosition serves both taps and code that picks a type: it stores the index, rebinds
 * every row and then tells the listener. Selecting by code therefore fires the same callback as a
 * tap.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZCAndPTType;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of type names (zhuanche, zhuanxian and errand types). The selected one is outlined in
 * orange; selecting one, by a tap or by setSelectedPosition, tells the listener.
 */
public class SubMenuAdapter extends RecyclerView.Adapter<SubMenuAdapter.MenuHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public Context context;
    public List<ZCAndPTType> types = new ArrayList<>();
    /**
     * setData leaves this index as it is, so the caller picks again after giving a new list if
     * needed.
     */
    public int selectedPosition = -1;
    public OnItemClickListener listener;

    public SubMenuAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ZCAndPTType> types) {
        this.types = types;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        // Only indexes past the end are turned away. A negative index such as -1 is stored, which
        // clears the highlight, and is still passed to the listener.
        if (position >= types.size()) {
            return;
        }
        selectedPosition = position;
        notifyDataSetChanged();
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuHolder(LayoutInflater.from(context).inflate(R.layout.sub_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuHolder holder, int position) {
        holder.name.setText(types.get(position).typeName);
        holder.name.setBackgroundResource(position == selectedPosition ? R.drawable.corner_orange_stoke : R.drawable.corner_gray_stoke);
        // Reads the position at tap time, so a tap selects the row where it sits now.
        holder.itemView.setOnClickListener(v -> setSelectedPosition(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    public static class MenuHolder extends RecyclerView.ViewHolder {
        public TextView name;

        public MenuHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.sub_menu_txt);
        }
    }
}
