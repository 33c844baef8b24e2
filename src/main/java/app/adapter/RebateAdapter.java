/*
 * Shows rebate records in a RecyclerView, one row per ReturnMoney with its amount and the time it
 * happened, formatted as year-month-day hour:minute. setData replaces the whole list and redraws
 * every row.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ReturnMoney;

import app.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class RebateAdapter extends RecyclerView.Adapter{

    public Context context;
    /**
     * Starts empty, so getItemCount is 0 until setData stores the caller's list.
     */
    public List<ReturnMoney> rebates;

    public RebateAdapter(Context context) {
        this.context = context;
        rebates = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return rebates.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder creating only RebateViewHolder instances.
        RebateViewHolder rebateViewHolder = (RebateViewHolder) holder;
        ReturnMoney rebate = rebates.get(position);
        // Concatenating with an empty string turns the money value into its default text form.
        rebateViewHolder.moneyTxt.setText("" + rebate.money);
        rebateViewHolder.dateTxt.setText(AppUtil.DateFormatter.formatDate(rebate.happend,"yyyy-MM-dd HH:mm"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The views are looked up once here and kept on the holder, so binding does no
        // findViewById calls.
        View view = View.inflate(context, R.layout.rebate_item, null);
        RebateViewHolder holder = new RebateViewHolder(view);
        holder.dateTxt = (TextView) view.findViewById(R.id.rebate_date);
        holder.moneyTxt = (TextView) view.findViewById(R.id.rebate_money);
        return holder;
    }

    public void setData(List<ReturnMoney> rebates) {
        this.rebates = rebates;
        notifyDataSetChanged();
    }

    public class RebateViewHolder extends RecyclerView.ViewHolder{

        public TextView dateTxt;
        public TextView moneyTxt;

        public RebateViewHolder(View itemView) {
            super(itemView);
        }
    }
}
