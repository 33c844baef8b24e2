/*
 * Binds navigation-mode labels into item_navi rows using BaseQuickAdapter. Each label is compared
 * with the walk, bike and drive string resources to choose its icon, and the drive row also hides
 * its divider line.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import androidx.annotation.Nullable;

import java.util.List;

public class NaviTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public NaviTypeAdapter(@Nullable List<String> data) {
        super(R.layout.item_navi, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tvType, item);

        ImageView ivType = helper.getView(R.id.ivType);
        // The line is made visible first because a recycled holder may have last shown the drive
        // row, which hid it. A label that matches none of the three strings leaves the icon as it
        // was.
        helper.getView(R.id.line).setVisibility(View.VISIBLE);
        if (getContext().getString(R.string.walk).equals(item)) {
            ivType.setImageResource(R.mipmap.icon_walk);
        } else if (getContext().getString(R.string.bike).equals(item)) {
            ivType.setImageResource(R.mipmap.icon_bike);
        } else if (getContext().getString(R.string.drive).equals(item)) {
            ivType.setImageResource(R.mipmap.icon_car);
            helper.getView(R.id.line).setVisibility(View.INVISIBLE);
        }
    }
}
