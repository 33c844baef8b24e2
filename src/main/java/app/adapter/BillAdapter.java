/*
 * Shows a list of LiushuiBean records, each row giving the amount after a ¥ sign, the order
 * number, the time formatted as yyyy-MM-dd HH:mm, and the from and to places. onCreateViewHolder
 * inflates liushui_item and stores its child views in a BillViewHolder, and onBindViewHolder fills
 * them from the bean at that position. The reimbursement button's visibility follows
 * SettingInfo.findOne().allowBaoxiao, which is read again on every bind. Click listeners are
 * attached only while binding, so a listener set after rows are bound takes effect only once those
 * rows are bound again.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.LiushuiBean;
import com.taltanix.daijia.driver.cheyoudaijia.bean.SettingInfo;

import app.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class BillAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Starts empty, so getItemCount returns 0 before setData is called. setData stores the
     * caller's list reference instead of copying it.
     */
    public List<LiushuiBean> bills;

    public OnItemClickListener itemClickListener;
    public OnItemButtonClickListener buttonClickListener;


    public BillAdapter(Context context) {
        this.context = context;
        bills = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return bills.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BillViewHolder viewHolder = (BillViewHolder) holder;
        final LiushuiBean bean = bills.get(position);
        viewHolder.moneyText.setText("¥" + bean.realCash);
        viewHolder.idText.setText(bean.orderNumber);
        viewHolder.dateText.setText(DateUtils.format("yyyy-MM-dd HH:mm", bean.time));
        viewHolder.fromText.setText(bean.fromPlace);
        viewHolder.toText.setText(bean.toPlace);

        // Both branches are needed because a recycled holder keeps the visibility from its last
        // row. A change to the setting shows up as rows are rebound.
        if (!SettingInfo.findOne().allowBaoxiao) {
            viewHolder.reimbursementButton.setVisibility(View.GONE);
        } else {
            viewHolder.reimbursementButton.setVisibility(View.VISIBLE);
        }
        // The position is captured when the row is bound and is passed to the listener as an index
        // into bills.
        if (itemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, position);
                }
            });
        }

        if (buttonClickListener != null) {
            viewHolder.reimbursementButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buttonClickListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root layout parameters in liushui_item are not
        // resolved against the RecyclerView.
        View view = View.inflate(context, R.layout.liushui_item, null);
        BillViewHolder billViewHolder = new BillViewHolder(view);
        // BillViewHolder declares its own itemView field, which hides the one in
        // RecyclerView.ViewHolder. Without this assignment, onBindViewHolder would read null from
        // it when attaching the row click listener.
        billViewHolder.itemView = view;
        billViewHolder.idText = view.findViewById(R.id.liushui_id);
        billViewHolder.moneyText = view.findViewById(R.id.liushui_money);
        billViewHolder.dateText = view.findViewById(R.id.liushui_date);
        billViewHolder.fromText = view.findViewById(R.id.liushui_from);
        billViewHolder.toText = view.findViewById(R.id.liushui_to);
        billViewHolder.reimbursementButton = view.findViewById(R.id.reimbursement);
        return billViewHolder;
    }

    /**
     * Replaces the whole list and redraws every row. There is no diffing, so all visible rows are
     * rebound.
     */
    public void setData(List<LiushuiBean> bills) {
        this.bills = bills;
        notifyDataSetChanged();
    }

    public void setOnItemButtonClickListener(OnItemButtonClickListener listener) {
        this.buttonClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * The constructor only passes the view up. Every field is filled by onCreateViewHolder right
     * after construction.
     */
    public class BillViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public TextView moneyText;
        public TextView idText;
        public TextView dateText;
        public TextView fromText;
        public TextView toText;
        public Button reimbursementButton;

        public BillViewHolder(View view) {
            super(view);
        }
    }


    /**
     * Same signature as OnItemClickListener. Here the View is the reimbursement button, not the
     * whole row.
     */
    public interface OnItemButtonClickListener {
        void onItemClick(View v, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

}
