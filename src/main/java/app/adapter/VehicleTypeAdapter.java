/*
 * Shows ZCAndPTType entries as selectable tiles, each with a name and a picture loaded by Glide.
 * Tapping a tile flips isSelected on the bean itself and swaps the background between the
 * orange-stroke drawable and the white corner drawable. A tap never clears the other tiles, so any
 * number can be selected at once. Callers read the choices by scanning getTypes() for isSelected.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZCAndPTType;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class VehicleTypeAdapter extends RecyclerView.Adapter<VehicleTypeAdapter.TypeViewHolder> {

    public Context context;

    public List<ZCAndPTType> types;

    public VehicleTypeAdapter(Context context) {
        this.context = context;
        types = new ArrayList<>();
    }

    /**
     * Returns the same list the adapter binds, so its isSelected flags reflect every tap made so
     * far.
     */
    public List<ZCAndPTType> getTypes() {
        return types;
    }

    @Override
    public void onBindViewHolder(final TypeViewHolder holder, int position) {
        final ZCAndPTType item = types.get(position);
        // Only the background depends on isSelected, since the text is the same in both branches.
        // Setting the background on every bind keeps a recycled tile from showing the previous
        // item's state.
        if (item.isSelected) {
            holder.getRootView(holder).setBackgroundResource(R.drawable.corner_orange_stoke);
            holder.getTitleView(holder).setText(item.typeName);
        } else {
            holder.getRootView(holder).setBackgroundResource(R.drawable.corners_white_bg);
            holder.getTitleView(holder).setText(item.typeName);
        }
        // The tap updates the bean and the background together without notifying the adapter. The
        // flag and the view stay in step only because both are changed in this one handler.
        holder.getRootView(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isSelected) {
                    item.isSelected = false;
                    holder.getRootView(holder).setBackgroundResource(R.drawable.corners_white_bg);
                } else {
                    item.isSelected = true;
                    holder.getRootView(holder).setBackgroundResource(R.drawable.corner_orange_stoke);
                }
            }
        });
        // centerCrop fills the icon view, color_f6 shows while the image loads, and
        // DiskCacheStrategy.ALL keeps both the source image and the resized image in the disk
        // cache.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.color_f6)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(item.typepicture).apply(options).into(holder.getIconView(holder));
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    @Override
    public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with a null root, so its root layout parameters are not resolved
        // against the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pt_detail_type_item, null);
        return new TypeViewHolder(view);
    }


    public void setData(List<ZCAndPTType> types) {
        this.types = types;
        notifyDataSetChanged();
    }

    public static class TypeViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView iconView;
        public LinearLayout rootView;

        public TypeViewHolder(View itemView) {
            super(itemView);
            rootView = (LinearLayout) itemView.findViewById(R.id.root_view);
            iconView = (ImageView) itemView.findViewById(R.id.type_icon);
            titleView = (TextView) itemView.findViewById(R.id.type_txt);
        }

        /**
         * The static getters just return the holder's fields. The views themselves are looked up
         * once, in the constructor.
         */
        public static LinearLayout getRootView(TypeViewHolder viewHolder) {
            return viewHolder.rootView;
        }

        public static TextView getTitleView(TypeViewHolder viewHolder) {
            return viewHolder.titleView;
        }

        public static ImageView getIconView(TypeViewHolder viewHolder) {
            return viewHolder.iconView;
        }

    }
}
