/*
 * Shows payment records as rows of time, type label and a signed, colored amount. The list starts
 * empty and is replaced whole by setData, which rebinds every row. Each row's three text views are
 * found once when its holder is built and reused on every bind.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DetailPayment;

import app.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class PaymentDetailAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<DetailPayment> payments;

    public PaymentDetailAdapter(Context context) {
        this.context = context;
        payments = new ArrayList<>();
    }

    public void setData(List<DetailPayment> payments) {
        // Keeps the given list itself, so later changes to it by the caller appear on the next
        // bind.
        this.payments = payments;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return payments.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PaymentHolder paymentHolder = (PaymentHolder) holder;
        DetailPayment payment = payments.get(position);

        // happend is unboxed and formatted year first, down to the minute.
        paymentHolder.dateView.setText(AppUtil.DateFormatter.formatDate(payment.happend.longValue(), "yyyy-MM-dd HH:mm"));
        paymentHolder.typeView.setText(payment.recordTypeStr);
        // rcType 1 shows red with a leading minus, any other value green with no sign; money 12.5
        // with rcType 1 reads "-12.5".
        if (payment.rcType == 1) {
            paymentHolder.moneyView.setTextColor(AppUtil.getColor(R.color.red));
            paymentHolder.moneyView.setText("-" + payment.money);
        } else {
            paymentHolder.moneyView.setTextColor(AppUtil.getColor(R.color.green));
            paymentHolder.moneyView.setText("" + payment.money);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root layout params in the XML are not applied.
        View v = View.inflate(context, R.layout.detail_item, null);
        PaymentHolder holder = new PaymentHolder(v);

        holder.dateView = (TextView) v.findViewById(R.id.detail_date);
        holder.moneyView = (TextView) v.findViewById(R.id.detail_money);
        holder.typeView = (TextView) v.findViewById(R.id.detail_type);
        return holder;
    }

    public class PaymentHolder extends RecyclerView.ViewHolder {
        public PaymentHolder(View v) {
            super(v);
        }

        public TextView dateView;
        public TextView moneyView;
        public TextView typeView;
    }
}
