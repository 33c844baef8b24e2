/*
 * A RecyclerView adapter that lists voice orders, one row each with the recording length, the
 * order time, and play, accept and call controls. A play click builds a VoiceFileLoader and stores
 * it in the shared player field. Its PlaybackCallback then animates that row's icon and rewrites
 * the time label as playback progresses. Accept is passed to the registered OrderSelectListener.
 * Call first asks the server for the order's current state and dials only if the order is still
 * open, with a loading dialog shown for the length of the request.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.VoiceOrder;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.http.NormalBody;
import com.google.gson.Gson;

import app.util.AppUtil;
import app.util.ApiClient;
import app.util.ToastUtils;
import app.util.VoiceFileLoader;
import app.driver.ui.ProgressHud;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VoiceOrderAdapter extends RecyclerView.Adapter{

    /**
     * The list reference handed to setOrders is kept as is, so later changes the caller makes to
     * that list show up here but need a notify call to redraw.
     */
    public List<VoiceOrder> orders;

    public Context context;
    /**
     * Holds only the loader from the most recent play click; each click replaces this reference,
     * and stopPlaying acts on whatever it holds at that moment.
     */
    public VoiceFileLoader player;
    /**
     * Overwritten by each callPassenger call and hidden from that call's response or failure
     * callback.
     */
    public ProgressHud loadingDialog;
    public OrderSelectListener selectListener;

    public VoiceOrderAdapter(Context context){
        this.context = context;
        orders = new ArrayList<>();
    }

    /**
     * With isFinish false this does nothing; with true it stops the current loader if one has been
     * created.
     */
    public void stopPlaying(boolean isFinish){
        if(isFinish){
            if(player!=null){
                player.stopPlayback();
            }
        }
    }

    /**
     * The whole data set is redrawn on every call, because no range information is passed to the
     * RecyclerView.
     */
    public void setOrders(List<VoiceOrder> orders){
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Holders are recycled, so every listener below is set again on each bind and captures the
        // order at this position, not the order the holder was first built for.
        final OrderViewHolder vH = (OrderViewHolder) holder;
        final VoiceOrder order = this.orders.get(position);

        vH.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Shows the full recording length first; onProgress later replaces it during playback,
        // e.g. voiceSec 125 gives "02'05''".
        vH.voiceTimeText.setText(formatTime(order.voiceSec));

        ((OrderViewHolder)holder).voiceLayout.setOnClickListener(new PlayClickListener(this, order, vH));

        ((OrderViewHolder)holder).acceptOrderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectListener!=null){
                    selectListener.onOrderSelected(order);
                }
            }
        });

       ((OrderViewHolder)holder).callCustomerLayout.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               callPassenger(order);
           }
       });

        // The order's time field is formatted as hours and minutes only, so orders on different
        // days with the same clock time look alike.
        vH.dateText.setText(AppUtil.DateFormatter.formatDate(order.time, "HH:mm"));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The child views are looked up once here and cached on the holder, so binding never has
        // to search the view tree.
        View view = View.inflate(context, R.layout.voice_order_item, null);

        OrderViewHolder viewHolder = new OrderViewHolder(view);

        viewHolder.acceptOrderLayout = (LinearLayout) view.findViewById(R.id.accept_order_con);
        viewHolder.callCustomerLayout = (LinearLayout) view.findViewById(R.id.call_cus_con);
        viewHolder.dateText = (TextView) view.findViewById(R.id.order_date);
        viewHolder.rootView = (RelativeLayout) view.findViewById(R.id.root_view);
        viewHolder.voiceIcon = (ImageView) view.findViewById(R.id.voice_img);
        viewHolder.voiceLayout = (FrameLayout) view.findViewById(R.id.voice_con);
        viewHolder.voiceTimeText = (TextView) view.findViewById(R.id.voice_left_time);

        return viewHolder;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder{

        public RelativeLayout rootView;

        public LinearLayout acceptOrderLayout;
        public LinearLayout callCustomerLayout;

        public FrameLayout voiceLayout;
        public TextView voiceTimeText;
        public ImageView voiceIcon;

        public TextView dateText;

        public OrderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Bundles the adapter, the row's order and its holder so the playback callback can reach the
     * row's views and the adapter's formatter.
     */
    private class PlayClickListener implements View.OnClickListener{

        private final VoiceOrder order;
        private final VoiceOrderAdapter adapter;
        private final OrderViewHolder holder;

        public PlayClickListener(VoiceOrderAdapter adapter, VoiceOrder order, OrderViewHolder holder){
            this.adapter = adapter;
            this.order = order;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // The loader gets the order's audio URL, its id and a callback tied to this row;
            // assigning it to adapter.player is what lets stopPlaying reach it later.
            adapter.player = new VoiceFileLoader(order.httppath, order.id, adapter.context, new PlayCallback(this));
        }

        private class PlayCallback implements VoiceFileLoader.PlaybackCallback{

            private final PlayClickListener clickListener;

            public PlayCallback(PlayClickListener clickListener){
                this.clickListener = clickListener;
            }

            @Override
            public void onStart() {
                // The animated drawable must be set as the background before getBackground can be
                // cast to AnimationDrawable and started.
                clickListener.holder.voiceIcon.setBackgroundResource(R.drawable.voice_animate);
                ((AnimationDrawable) clickListener.holder.voiceIcon.getBackground()).start();
            }

            @Override
            public void onStop() {
                // The animation drawable is set again so the stop call acts on an
                // AnimationDrawable, then the background is swapped to the static icon.
                clickListener.holder.voiceIcon.setBackgroundResource(R.drawable.voice_animate);
                ((AnimationDrawable) clickListener.holder.voiceIcon.getBackground()).stop();
                clickListener.holder.voiceIcon.setBackgroundResource(R.drawable.voice_black_3);
            }

            @Override
            public void onProgress(int seconds) {
                clickListener.holder.voiceTimeText.setText(clickListener.adapter.formatTime(seconds));
            }
        }
    };

    /**
     * Zero-pads minutes and seconds to two digits with ' and '' as separators, e.g. 65 gives
     * "01'05''" and 600 gives "10'00''"; minutes above 99 print all their digits.
     */
    private String formatTime(int totalSeconds){
        int minutes = totalSeconds/60;
        int seconds = totalSeconds%60;
        return (minutes>9? minutes : ("0"+minutes))+"'"+(seconds>9? seconds : ("0"+seconds))+"''";
    }

    private void callPassenger(VoiceOrder ptOrder){
        loadingDialog = ProgressHud.show(context, "请稍候..", false, true, null);

        ApiClient.createService(ApiService.class).queryVoice(ptOrder.id).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                // Only HTTP 200 reaches the body checks. Any other status goes to onFailure with
                // nulls, which is harmless there because that method never reads its arguments.
                if(response.code()==200){
                    if(loadingDialog!=null&&loadingDialog.isShowing()){
                        loadingDialog.hide();
                    }

                    NormalBody body = response.body();
                    // A body code of 0 means the query succeeded, and data then holds the order as
                    // JSON. Any other code only shows a failure toast.
                    if(body.code==0){

                        VoiceOrder voiceOrder = new Gson().fromJson(body.data, VoiceOrder.class);

                        // State 0 is treated as still open, so the passenger's phone is dialed.
                        // Any other state shows a toast saying another driver has already taken
                        // the order.
                        if(voiceOrder.state == 0){
                            AppUtil.call(context, voiceOrder.passengerPhone);
                        }else{
                            ToastUtils.show("当前订单已经被其他司机抢了，你不能再联系客户");
                        }

                    }else{
                        ToastUtils.show("查询订单失败");
                    }

                }else{
                    onFailure(null, null);
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                if(loadingDialog!=null&&loadingDialog.isShowing()){
                    loadingDialog.hide();
                }
                ToastUtils.show("查询订单失败");
            }
        });
    }

    public void setSelectListener(OrderSelectListener listener){
        this.selectListener = listener;
    }

    /**
     * Implemented by the screen that owns the list; it receives the order whose accept button was
     * pressed.
     */
    public interface OrderSelectListener{
        void onOrderSelected(VoiceOrder order);
    }

}
