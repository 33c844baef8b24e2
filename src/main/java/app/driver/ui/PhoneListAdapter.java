/*
 * Feeds PhoneItem rows to a PinnedSectionListView. Rows with itemType 0 inflate an entry layout
 * showing the phone string. Rows with itemType 1 inflate a header layout showing the section
 * letter, and those headers are reported as pinned. The list and letter map are held by the
 * references passed in.
 */
package app.driver.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;

public class PhoneListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionAdapter {

    public ArrayList<PhoneItem> items;
    public HashMap<String, Integer> letterPositions;

    public LayoutInflater inflater;

    public PhoneListAdapter(Context context, ArrayList<PhoneItem> list, HashMap<String, Integer> map) {
        this.items = list;
        this.letterPositions = map;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // ListView requires this value to lie in 0 to getViewTypeCount()-1, so itemType must be 0
        // or 1.
        return items.get(position).getItemType();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = new ViewHolder();
        switch (getItemViewType(position)) {
            case 0:
                // A recycled convertView comes from the same view type, so its tag holds a holder
                // for the matching layout.
                if (convertView == null) {
                    view = inflater.inflate(R.layout.item_phone_item, null);
                    holder.setTextView((TextView) view.findViewById(R.id.item_phone_txt_name));
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                holder.getTextView().setText(items.get(position).getPhone());
                break;
            // title
            case 1:
                if (convertView == null) {
                    view = inflater.inflate(R.layout.item_phone_title, null);
                    holder.setTextView((TextView) view.findViewById(R.id.item_phone_txt_head));
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                // Header rows show the section letter, e.g. "A" or "#".
                holder.getTextView().setText(items.get(position).getSectionLetter());
                break;
        }
        return view;
    }

    @Override
    public boolean isItemPinned(int position) {
        // Section title rows are pinned.
        return getItemViewType(position) == 1;
    }

    /**
     * Caches the single TextView of either layout so recycled rows skip findViewById.
     */
    public class ViewHolder {

        private TextView textView;

        public TextView getTextView() {
            return textView;
        }

        public TextView setTextView(TextView textView) {
            this.textView = textView;
            return textView;
        }
    }
}
