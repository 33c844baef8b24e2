/*
 * Lists place search results as rows showing each place's name and address. It reuses the
 * ListView's convertView and its PoiViewHolder tag when one is passed in, and inflates a new row
 * otherwise. Every row view it hands out is also recorded once in recycledViews.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.taltanix.daijia.driver.cheyoudaijia.R;

import java.util.ArrayList;
import java.util.List;

public class PoiAdapter extends BaseAdapter{

    public Context context;
    public List<PoiInfo> poiList;
    /**
     * Grows by one entry per newly inflated row, since reused views are already present; the
     * contains check scans the whole list on each bind.
     */
    public List<View> recycledViews;

    public PoiAdapter(Context context, List<PoiInfo> poiList) {
        this.context = context;
        this.poiList = poiList;
        recycledViews = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return poiList.size();
    }

    @Override
    public Object getItem(int position) {
        return poiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they shift whenever poiList changes.
        return position;
    }

    @Override
    public View getView(int position, final View convertView, ViewGroup parent) {
        PoiViewHolder holder;
        View view;

        if(convertView == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_search, null);
            holder = new PoiViewHolder();
            holder.addressTxt = (TextView) view.findViewById(R.id.tv_add);
            holder.nameTxt = (TextView) view.findViewById(R.id.tv_name);
            holder.container = (LinearLayout) view.findViewById(R.id.view_container);

            view.setTag(holder);
        }else{
            view = convertView;
            holder = (PoiViewHolder) view.getTag();
        }
        holder.nameTxt.setText(poiList.get(position).name);
        holder.addressTxt.setText(poiList.get(position).address);
        // The background is set on every bind, whether the row is new or reused.
        holder.container.setBackgroundResource(R.mipmap.about_list_bottom);

        // Every returned view is appended here once; reused views are not added again.
        if (!recycledViews.contains(view)) {
            recycledViews.add(view);
        }
        return view;
    }

    public class PoiViewHolder{
        public LinearLayout container;
        public TextView addressTxt;
        public TextView nameTxt;
    }
}
