/*
 * Lists drivers that an order can be handed over to. Each row shows a name, age, driving years,
 * distance and avatar, plus a button that reports the row's TurnOrderBean through
 * TurnOrderListener. Labels come from string resources through StringUtils2, and the avatar comes
 * from Glide or a default image. setListener must be called before any button is tapped, because
 * the click handler calls the listener without a check.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.TurnOrderBean;

import app.util.DensityUtils;
import app.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class TurnOrderAdapter extends RecyclerView.Adapter{

    public TurnOrderListener listener;
    public Context context;
    public List<TurnOrderBean> turnOrders;

    public TurnOrderAdapter(Context context) {
        this.context = context;
        turnOrders = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return turnOrders.size();
    }

    public void setListener(TurnOrderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TurnOrderViewHolder orderHolder = (TurnOrderViewHolder) holder;
        final TurnOrderBean order = turnOrders.get(position);
        orderHolder.nameTxt.setText(order.driverName);
        // Built as age label, age, driving-age label, then driving years, joined with no
        // separators. For example, an age of 35 and 10 years gives the age label, then 35, then
        // the driving-age label, then 10.
        orderHolder.ageTxt.setText(getResString(R.string.age) + order.driverAge
                + getResString(R.string.drive_age) + order.driverJialing);
        orderHolder.distanceTxt.setText(getResString(R.string.distance_user) + order.driverDistance);
        // A blank head URL shows the default photo directly. Otherwise Glide loads the URL and
        // falls back to the same photo on error.
        if(StringUtils2.isBlank(order.driverHead)){
            orderHolder.headImage.setImageResource(R.mipmap.photo_of_customer);
        }else {
            // Glide first crops to fill, then rounds the corners with radius 64 px, at a target
            // size of 60 dp per side as converted by DensityUtils.
            Glide.with(context)
                    .asBitmap()
                    .load(order.driverHead)
                    .error(R.mipmap.photo_of_customer)
                    .transform(new CenterCrop(), new RoundedCorners(64))
                    .override(DensityUtils.dpToPx(context, 60.0F), DensityUtils.dpToPx(context, 60.0F))
                    .into(orderHolder.headImage);
        }
        // A new click listener is set on every bind, so a recycled row's button reports the bean
        // that is bound to it now, captured through the final local order.
        orderHolder.turnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTurnOrder(order);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.turn_order_item, null);
        TurnOrderViewHolder holder = new TurnOrderViewHolder(view);
        holder.headImage = (ImageView) view.findViewById(R.id.driver_head);
        holder.nameTxt = (TextView) view.findViewById(R.id.driver_name);
        holder.ageTxt = (TextView) view.findViewById(R.id.driver_age);
        holder.distanceTxt =(TextView) view.findViewById(R.id.distance);
        holder.turnButton = (Button) view.findViewById(R.id.turn_order);
        return holder;
    }

    public void setData(List<TurnOrderBean> turnOrders) {
        this.turnOrders = turnOrders;
        notifyDataSetChanged();
    }

    /**
     * Resolves text through StringUtils2 instead of the adapter's context.
     */
    private String getResString(int resId) {
        return StringUtils2.getStringRes(resId);
    }

    public class TurnOrderViewHolder extends RecyclerView.ViewHolder{

        public Button turnButton;
        public ImageView headImage;
        public TextView nameTxt;
        public TextView ageTxt;
        public TextView distanceTxt;

        public TurnOrderViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Callback for the turn button; it receives the bean of the row whose button was tapped.
     */
    public interface TurnOrderListener{
        void onTurnOrder(TurnOrderBean turnOrderBean);
    }
}
