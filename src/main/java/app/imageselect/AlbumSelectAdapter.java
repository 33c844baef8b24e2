/*
 * Feeds an album grid: each cell shows an album's name and its cover, center-cropped into a square
 * of the shared imageSize, and recycled cells are reused through a holder kept in the view tag.
 */
package app.imageselect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import com.darsh.multipleimageselect.models.Album;

import java.util.ArrayList;

import com.bumptech.glide.Glide;

public class AlbumSelectAdapter extends SelectionAdapter<Album>{

    public static class AlbumViewHolder{
        public ImageView imageView;
        public TextView nameText;
    }

    public AlbumSelectAdapter(Context context, ArrayList<Album> albums) {
        super(context, albums);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder holder;

        if (convertView == null) {
            // Inflated without a parent; the holder is stored as the tag so recycled cells skip
            // the findViewById lookups.
            convertView = inflater.inflate(R.layout.grid_view_item_album_select, null);

            holder = new AlbumViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.image_view_album_image);
            holder.nameText = (TextView) convertView.findViewById(R.id.text_view_album_name);

            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
        }

        // The square size comes from setImageSize; before that call it is 0.
        holder.imageView.getLayoutParams().width = imageSize;
        holder.imageView.getLayoutParams().height = imageSize;
        holder.nameText.setText(items.get(position).name);

        // Glide shows the placeholder until the cover loads, then center-crops it into the square.
        Glide.with(context)
                .load(items.get(position).cover)
                .placeholder(R.drawable.image_placeholder)
                .centerCrop()
                .into(holder.imageView);

        return convertView;
    }
}
