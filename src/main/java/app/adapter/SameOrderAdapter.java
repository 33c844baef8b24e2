/*
 * Shows the drivers of a shared order: avatar, real name, user name, leader mark, a colored status
 * label and a phone button. setData replaces the whole list and rebinds; until it is called the
 * list is empty. Each bind reads one SameOrderBean and sets every view of the recycled holder, so
 * nothing from an earlier row carries over. A tap on the phone button dials the bean's phone
 * number through AppUtil.call.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.SameOrderBean;

import app.util.AppUtil;
import app.util.DensityUtils;
import app.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.bumptech.glide.Glide;

//同坐订单
public class SameOrderAdapter extends RecyclerView.Adapter {
    public List<SameOrderBean> orders;
    public Context context;
    public OnPhoneClickListener phoneClickListener;

    public SameOrderAdapter(Context context) {
        this.context = context;
        orders = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        SameOrderHolder holder = (SameOrderHolder) viewHolder;
        if (phoneClickListener != null)
            holder.phoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    phoneClickListener.onPhoneClick(view, position);
                }
            });

        //订单数据
        final SameOrderBean bean = orders.get(position);
        // Gray is the fallback. The chosen color is applied to stateView after the branches, so
        // one setTextColor covers every status.
        int color = AppUtil.getColor(R.color.gray);
        // Statuses 1 to 3 show orange and 4 shows green. Any other status keeps gray and clears
        // the text.
        if (bean.status == 1) {
            color = AppUtil.getColor(R.color.orange);
            holder.stateView.setText(StringUtils2.getStringRes(R.string.yi_paidan));
        } else if (bean.status == 2) {
            color = AppUtil.getColor(R.color.orange);
            holder.stateView.setText(StringUtils2.getStringRes(R.string.yi_jiedan));
        } else if (bean.status == 3) {
            color = AppUtil.getColor(R.color.orange);
            holder.stateView.setText(StringUtils2.getStringRes(R.string.yi_chufa));
        } else if (bean.status == 4) {
            color = AppUtil.getColor(R.color.green);
            holder.stateView.setText(StringUtils2.getStringRes(R.string.yi_wancheng));
        } else {
            holder.stateView.setText("");
        }

        holder.realNameView.setText(bean.realName);
        holder.groupView.setText(bean.userName);
        holder.stateView.setTextColor(color);

        if (bean.leader) {
            holder.leaderFlag.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the flag's space in the row for drivers who are not
            // leaders.
            holder.leaderFlag.setVisibility(View.INVISIBLE);
        }

        //拨打电话
        holder.phoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bean is final and captured, so the tap dials the number of the driver bound to
                // this row at that moment.
                AppUtil.call(context, bean.phone);
            }
        });

        // A blank photo uses the default image directly and starts no load.
        if (StringUtils2.isBlank(bean.photo)) {
            holder.headView.setImageResource(R.mipmap.photo_of_customer);
        } else {
            String teamPhoto = bean.photo;
            // The photo is decoded as a bitmap, center-cropped, given 64-pixel rounded corners and
            // sized to 60 dp square in pixels; a failed load falls back to the same default image
            // used for a blank photo.
            Glide.with(context).asBitmap().load(teamPhoto).error(R.mipmap.photo_of_customer).transform(new CenterCrop(), new RoundedCorners(64)).override(DensityUtils.dpToPx(context, 60.0F), DensityUtils.dpToPx(context, 60.0F)).into(holder.headView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row's root layout params from the XML are ignored.
        View v = View.inflate(context, R.layout.driver_item, null);
        SameOrderHolder holder = new SameOrderHolder(v);

        holder.leaderFlag = (ImageView) v.findViewById(R.id.driver_flag);
        holder.headView = (ImageView) v.findViewById(R.id.driver_head);
        holder.realNameView = (TextView) v.findViewById(R.id.driver_name);
        holder.groupView = (TextView) v.findViewById(R.id.driver_group);
        holder.stateView = (TextView) v.findViewById(R.id.driver_state);
        holder.phoneButton = (ImageView) v.findViewById(R.id.driver_phone);

        return holder;
    }

    public void setData(List<SameOrderBean> orders) {
        // Keeps the caller's list itself; later changes to it show once the adapter is notified
        // again.
        this.orders = orders;
        notifyDataSetChanged();
    }

    public void setOnClickPhoneListener(OnPhoneClickListener listener) {
        phoneClickListener = listener;
    }

    public class SameOrderHolder extends RecyclerView.ViewHolder {

        public SameOrderHolder(View v) {
            super(v);
        }

        //带单时队长标志、头像、姓名、机构、状态、拨打电话
        public ImageView leaderFlag;
        public ImageView headView;
        public TextView realNameView;
        public TextView groupView;
        public TextView stateView;
        public ImageView phoneButton;
    }

    public interface OnPhoneClickListener {
        void onPhoneClick(View v, int position);
    }
}
