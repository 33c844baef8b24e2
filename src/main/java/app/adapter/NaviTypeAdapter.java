package app.adapter;

import android.view.View;
import android.widget.ImageView;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import app.ui.holder.c_2;
import app.ui.holder.e_2;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Each item is matched against the localized walk, bike and drive labels. List entries must equal
 * those strings exactly to get an icon.
 */
public class NaviTypeAdapter extends c_2<String, e_2> {


    public NaviTypeAdapter(@Nullable List<String> data) {
        super(R.layout.item_navi, data);
    }

    @Override
    public void C(e_2 helper, String item) {
        helper.N(R.id.tvType, item);

        ImageView ivType = (ImageView) helper.k(R.id.ivType);
        if (x.getString(R.string.walk).equals(item)) {
            ivType.setImageResource(R.mipmap.icon_walk);
        } else if (x.getString(R.string.bike).equals(item)) {
            ivType.setImageResource(R.mipmap.icon_bike);
        } else if (x.getString(R.string.drive).equals(item)) {
            ivType.setImageResource(R.mipmap.icon_car);
            // The view with id line is made invisible for the drive entry.
            helper.k(R.id.line).setVisibility(View.INVISIBLE);
        }
    }
}
