/*
 * Lists announcements in a RecyclerView. Each row shows the title and content on two lines, the
 * creation time as yyyy-MM-dd HH:mm, and a go icon only when the url is not blank. A row tap goes
 * to the listener with the view and the row's position at tap time. What a tap does is up to that
 * listener, and with no listener set, taps are ignored.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.GongGao;

import app.util.AppUtil;
import app.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists announcements (GongGao): title, content and time; the go icon shows when there is a url.
 */
public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeViewHolder> {
    public List<GongGao> items = new ArrayList<>();
    public Context context;
    public OnMessageClickListener messageClickListener;

    public NoticeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list and redraws every row.
     */
    public void setItems(List<GongGao> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnMessageClickListener(OnMessageClickListener listener) {
        this.messageClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null parent builds the row without the parent's layout params.
        return new NoticeViewHolder(View.inflate(context, R.layout.message_item, null));
    }

    @Override
    public void onBindViewHolder(NoticeViewHolder holder, int position) {
        GongGao gongGao = items.get(position);
        holder.contentText.setText(gongGao.title + "\n" + gongGao.content);
        holder.timeText.setText(AppUtil.DateFormatter.formatDate(gongGao.created, "yyyy-MM-dd HH:mm"));
        // The icon is hidden with GONE rather than INVISIBLE, so it takes no space in the row.
        holder.goIcon.setVisibility(StringUtils2.notBlank(gongGao.url) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (messageClickListener != null) {
                // The position is read at tap time, so it reflects any inserts and removals made
                // since the row was bound.
                messageClickListener.onMessageClick(v, holder.getAdapterPosition());
            }
        });
    }

    public interface OnMessageClickListener {
        void onMessageClick(View view, int position);
    }

    public static class NoticeViewHolder extends RecyclerView.ViewHolder {
        public TextView contentText;
        public TextView timeText;
        public ImageView goIcon;

        public NoticeViewHolder(View view) {
            super(view);
            contentText = view.findViewById(R.id.message_text);
            timeText = view.findViewById(R.id.message_time);
            goIcon = view.findViewById(R.id.message_go);
        }
    }
}
