/*
 * Shows a list of car models in a RecyclerView, one text row per entry, with the row text taken
 * from the entry's name. The adapter keeps the caller's list as given, so the caller must notify
 * the adapter after changing that list.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.CarModelEntity;

import java.util.List;

/**
 * 车型列表
 */
public class CarModelAdapter extends RecyclerView.Adapter<CarModelAdapter.CarModelHolder> {
    /**
     * Must not be null, because getItemCount and onBindViewHolder read it directly.
     */
    public List<CarModelEntity> carModels;

    public CarModelAdapter(List<CarModelEntity> carModels) {
        this.carModels = carModels;
    }

    @NonNull
    @Override
    public CarModelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the layout's own layout params apply
        // while RecyclerView adds the row itself.
        return new CarModelHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_car_list_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CarModelHolder holder, int position) {
        holder.nameView.setText(carModels.get(position).name);
    }

    @Override
    public int getItemCount() {
        return carModels.size();
    }

    public static class CarModelHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public CarModelHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.show_search_car);
        }
    }
}
