/*
 * Feeds an image grid: each cell loads an item's Z into a square of the shared imageSize and,
 * depending on the item's a0 flag, dims an overlay to half alpha and sets a foreground drawable.
 * Recycled cells are reused through a holder kept in the view tag.
 */
package app.imageselect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.darsh.multipleimageselect.models.Image;

import java.util.ArrayList;

import com.bumptech.glide.Glide;

/**
 * 图片选择适配器
 */
public class ImageSelectAdapter extends SelectionAdapter<Image>{

    public static class ImageViewHolder {
        public ImageView imageView;
        public View alphaView;
    }

    public ImageSelectAdapter(Context context, ArrayList<Image> images) {
        super(context, images);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder;

        if (convertView == null) {

            // The layout's root must be a FrameLayout, since getView casts the cell to one to set
            // its foreground.
            convertView = inflater.inflate(R.layout.grid_view_item_image_select, null);

            holder = new ImageViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.image_view_image_select);
            holder.alphaView = convertView.findViewById(R.id.view_alpha);

            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        // The image and the overlay get the same square size so the overlay covers the image
        // exactly.
        holder.imageView.getLayoutParams().width = imageSize;
        holder.imageView.getLayoutParams().height = imageSize;
        holder.alphaView.getLayoutParams().width = imageSize;
        holder.alphaView.getLayoutParams().height = imageSize;

        // Both branches set alpha and foreground because a recycled cell keeps the values of the
        // item it showed before.
        if (items.get(position).a0) {
            holder.alphaView.setAlpha(0.5f);
            ((FrameLayout) convertView).setForeground(context.getResources().getDrawable(R.drawable.ic_done_white));
        } else {
            holder.alphaView.setAlpha(0);
            ((FrameLayout) convertView).setForeground(null);
        }

        Glide.with(context)
                .load(items.get(position).Z)
                .placeholder(R.drawable.image_placeholder)
                .into(holder.imageView);

        return convertView;
    }
}
