/*
 * Shared base for the album and image grid adapters, holding the item list, context, inflater and
 * the square cell size that subclasses read in getView.
 */
package app.imageselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 图片选择适配器
 */
public abstract class SelectionAdapter<T> extends BaseAdapter{

    public ArrayList<T> items;
    public Context context;
    public LayoutInflater inflater;
    /**
     * Stays 0 until setImageSize is called.
     */
    public int imageSize;

    public SelectionAdapter(Context context, ArrayList<T> items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void clear(){
        items = null;
        context = null;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // An item's id is its position in the list.
        return position;
    }
}
