/*
 * Lists Notice messages. Read ones are drawn in gray and unread ones in thin_black, a forward icon
 * appears only when the url is not blank, and created is formatted as yyyy-MM-dd HH:mm. A tap
 * grays the text at once and then reports the position to the listener. The bean's hasRead flag is
 * not changed here, so the next bind colours the row from the bean again.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.Notice;

import app.util.AppUtil;
import app.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter2 extends RecyclerView.Adapter {
    public List<Notice> notices;
    public Context context;
    public OnMessageClickListener messageClickListener;

    public NoticeAdapter2(Context context) {
        this.context = context;
        notices = new ArrayList<>();
    }

    /**
     * The click handler calls this at click time rather than at bind time, so it uses whichever
     * listener is current when the tap happens.
     */
    public static OnMessageClickListener getOnMessageClickListener(NoticeAdapter2 adapter) {
        return adapter.messageClickListener;
    }

    public void setData(List<Notice> notices) {
        this.notices = notices;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final NoticeViewHolder noticeViewHolder = (NoticeViewHolder) holder;
        final Notice notice = notices.get(position);
        // Both colours are set on every bind because a recycled holder keeps the colour from its
        // previous row.
        if (notice.hasRead) {

            noticeViewHolder.contentText.setTextColor(AppUtil.getColor(R.color.gray));
        } else {

            noticeViewHolder.contentText.setTextColor(AppUtil.getColor(R.color.thin_black));

        }
        noticeViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is grayed before the callback runs, so it looks read right away whether
                // or not the callback updates the data.
                noticeViewHolder.contentText.setTextColor(AppUtil.getColor(R.color.gray));
                getOnMessageClickListener(NoticeAdapter2.this).onMessageClick(v, position);
            }
        });
        // GONE, rather than INVISIBLE, removes the icon's space when there is no url.
        if (StringUtils2.notBlank(notice.url)) {
            noticeViewHolder.goIcon.setVisibility(View.VISIBLE);
        } else {
            noticeViewHolder.goIcon.setVisibility(View.GONE);
        }
        noticeViewHolder.contentText.setText(notice.content);
        noticeViewHolder.timeText.setText(AppUtil.DateFormatter.formatDate(notice.created, "yyyy-MM-dd HH:mm"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent skips resolving message_item's root layout parameters
        // against the list.
        View view = View.inflate(context, R.layout.message_item, null);
        NoticeViewHolder holder = new NoticeViewHolder(view);
        holder.contentText = (TextView) view.findViewById(R.id.message_text);
        holder.timeText = (TextView) view.findViewById(R.id.message_time);
        holder.goIcon = (ImageView) view.findViewById(R.id.message_go);
        holder.rootView = (RelativeLayout) view.findViewById(R.id.msg_root_view);
        return holder;
    }

    public void setOnMessageClickListener(OnMessageClickListener listener) {
        this.messageClickListener = listener;
    }

    public interface OnMessageClickListener {
        void onMessageClick(View v, int position);
    }

    public class NoticeViewHolder extends RecyclerView.ViewHolder {

        public TextView timeText;
        public TextView contentText;
        public ImageView goIcon;
        public RelativeLayout rootView;

        public NoticeViewHolder(View view) {
            super(view);
        }
    }
}
