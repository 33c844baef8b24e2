/*
 * Lists withdrawal records in a RecyclerView. Each row shows the start date, the real amount with
 * two decimals followed by the currency unit string, and a status label picked from
 * withdrawStatus. setData replaces the list and refreshes every row.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.TixianBean;

import app.util.AppUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class WithdrawAdapter extends RecyclerView.Adapter{

    public Context context;
    /**
     * Starts empty, so getItemCount is 0 until setData stores the caller's list.
     */
    public List<TixianBean> records;

    public WithdrawAdapter(Context context) {
        this.context = context;
        records = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WithdrawViewHolder withdrawViewHolder = (WithdrawViewHolder) holder;
        TixianBean record = records.get(position);
        withdrawViewHolder.dateTxt.setText(AppUtil.DateFormatter.formatDate(record.startDate, "yyyy-MM-dd HH:mm"));
        // The "#.00" pattern always prints two decimals but no leading zero, so 12.5 becomes
        // "12.50" and 0.5 becomes ".50". A new formatter is built on each bind.
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        String money = decimalFormat.format(record.realPrice);
        withdrawViewHolder.amountTxt.setText(money + context.getString(R.string.yuan));
        // Codes 0 to 2 use string resources (wait_shenhe, passed, bohui), and codes 3 and 4 use
        // literal text. Any other value, negatives included, gets the default label.
        switch (record.withdrawStatus) {
            case 0:
                withdrawViewHolder.statusTxt.setText(context.getString(R.string.wait_shenhe));
                break;
            case 1:
                withdrawViewHolder.statusTxt.setText(context.getString(R.string.passed));
                break;
            case 2:
                withdrawViewHolder.statusTxt.setText(context.getString(R.string.bohui));
                break;
            case 3:
                withdrawViewHolder.statusTxt.setText("提现中");
                break;
            case 4:
                withdrawViewHolder.statusTxt.setText("发放失败");
                break;
            default:
                withdrawViewHolder.statusTxt.setText("提现异常");
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.detail_item, null);
        WithdrawViewHolder holder = new WithdrawViewHolder(view);
        // The status text goes into the view with id detail_money, and the amount goes into the
        // view with id detail_type.
        holder.dateTxt = (TextView) view.findViewById(R.id.detail_date);
        holder.statusTxt = (TextView) view.findViewById(R.id.detail_money);
        holder.amountTxt = (TextView) view.findViewById(R.id.detail_type);
        return holder;
    }

    public void setData(List<TixianBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    public class WithdrawViewHolder extends RecyclerView.ViewHolder{

        public TextView amountTxt;
        public TextView dateTxt;
        public TextView statusTxt;


        public WithdrawViewHolder(View itemView) {
            super(itemView);
        }
    }
}
