/*
 * Shows the way points of a freight form, each row with the address, a contact line and a cross
 * icon. The adapter only reports taps. A row tap passes the row's current position and entry to
 * the item listener, and a cross tap passes the position to the cross listener. The owner then
 * changes the list and calls setJings. An entry with a null address shows the input_midway hint
 * instead.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.JingInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The freight form's way points: address and contact per row, a tap to edit the row and a cross
 * to remove it. A blank row shows the "add a way point" hint.
 */
public class JingAdapter extends RecyclerView.Adapter<JingAdapter.JingHolder> {

    /**
     * Both listeners must be set before any row can be tapped, because the click handlers call
     * them without a null check.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos, JingInfo jingInfo);
    }

    public interface OnChachaClickListener {
        void onChachaClick(int pos);
    }

    public Context context;
    public List<JingInfo> jings = new ArrayList<>();
    public OnItemClickListener itemClickListener;
    public OnChachaClickListener chachaClickListener;

    public JingAdapter(Context context) {
        this.context = context;
    }

    public void setJings(List<JingInfo> jings) {
        this.jings = jings;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnChachaClickListener(OnChachaClickListener listener) {
        chachaClickListener = listener;
    }

    @Override
    public JingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new JingHolder(LayoutInflater.from(context).inflate(R.layout.jing_item, parent, false));
    }

    @Override
    public void onBindViewHolder(JingHolder holder, int position) {
        JingInfo info = jings.get(position);
        holder.address.setText(info.address == null ? context.getString(R.string.input_midway) : info.address);
        // The contact line is empty when phone is null. Otherwise contacts and a space go in front
        // of the phone when contacts is set: contacts "A" and phone "123" give "A 123", and phone
        // alone gives "123".
        holder.contact.setText(info.phone == null ? "" : (info.contacts == null ? "" : info.contacts + " ") + info.phone);
        // The position is read at tap time, not at bind time, so rows shifted by a removal report
        // their current index.
        holder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(holder.getAdapterPosition(), jings.get(holder.getAdapterPosition())));
        holder.chacha.setOnClickListener(v -> chachaClickListener.onChachaClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return jings.size();
    }

    public static class JingHolder extends RecyclerView.ViewHolder {
        public TextView address;
        public TextView contact;
        public ImageView chacha;

        public JingHolder(View itemView) {
            super(itemView);
            address = itemView.findViewById(R.id.jing_addr);
            contact = itemView.findViewById(R.id.jing_contact);
            chacha = itemView.findViewById(R.id.jing_chacha);
        }
    }
}
