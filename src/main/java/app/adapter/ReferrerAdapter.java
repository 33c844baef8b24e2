/*
 * Shows referred people in a RecyclerView. Each row shows a RefferBean's name, date and phone
 * exactly as stored, with no formatting. setData swaps in a new list and refreshes all rows.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.RefferBean;

import java.util.ArrayList;
import java.util.List;

public class ReferrerAdapter extends RecyclerView.Adapter{

    public Context context;
    /**
     * Starts empty, so getItemCount is 0 until setData is called; setData keeps the caller's list
     * itself.
     */
    public List<RefferBean> referrers;

    public ReferrerAdapter(Context context) {
        this.context = context;
        referrers = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return referrers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder creating only ReferrerViewHolder instances.
        ReferrerViewHolder referrerViewHolder = (ReferrerViewHolder) holder;
        RefferBean referrer = referrers.get(position);
        referrerViewHolder.nameTxt.setText(referrer.name);
        referrerViewHolder.dateTxt.setText(referrer.date);
        referrerViewHolder.phoneTxt.setText(referrer.phone);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The views are looked up once here and kept on the holder, so binding does no
        // findViewById calls. Inflating with a null root means the root's XML layout parameters
        // are not applied at inflation.
        View view = View.inflate(context,R.layout.referrer_item,null);
        ReferrerViewHolder holder = new ReferrerViewHolder(view);
        holder.dateTxt = (TextView) view.findViewById(R.id.referrer_date);
        holder.phoneTxt = (TextView) view.findViewById(R.id.referrer_phoneNumber);
        holder.nameTxt = (TextView) view.findViewById(R.id.referrer_name);
        return holder;
    }

    public void setData(List<RefferBean> referrers) {
        this.referrers = referrers;
        notifyDataSetChanged();
    }
    public class ReferrerViewHolder extends RecyclerView.ViewHolder{

        public TextView nameTxt;
        public TextView dateTxt;
        public TextView phoneTxt;

        public ReferrerViewHolder(View itemView) {
            super(itemView);
        }
    }
}
