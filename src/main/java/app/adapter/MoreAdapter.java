/*
 * Backs a grid of text entries on the more screen and turns a tapped entry into an action by
 * matching its label. open checks the screen labels first and starts the activity whose class name
 * sits at the same index in SCREENS. Next it checks the page labels and opens WebBrowserActivity
 * on H5_BASE_URL plus the page at that index, with the label as title. Last it checks the contact
 * label, which calls the company telephone from the driver info. A label that matches none of
 * these does nothing.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.view.WebBrowserActivity;

import app.config.AppConstants;
import app.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the "more" entries. An entry is known by its label, since optional entries shift the
 * positions: screens open by class name, pages in the web browser, and the contact entry dials
 * the company.
 */
public class MoreAdapter extends BaseAdapter {
    /**
     * SCREEN_LABELS and SCREENS are parallel arrays, and so are PAGE_LABELS and PAGES. An entry
     * goes at the same index in both arrays of its pair, and each pair must keep the same length.
     */
    public static final int[] SCREEN_LABELS = {R.string.more_message, R.string.more_weather,
            R.string.near_driver, R.string.notice_title, R.string.more_setting, R.string.cus_calc};
    public static final String[] SCREENS = {"view.MessageActivity", "view.WeatherActivity",
            "view.NearDriverActivity", "view.NoticeActivity", "view.SetUpActivity", "view.FeeChoiceActivity"};
    public static final int[] PAGE_LABELS = {R.string.more_operation, R.string.more_fees,
            R.string.more_help, R.string.more_flow};
    public static final String[] PAGES = {"operation.html", "fees.html", "help.html", "insurance.html"};

    public Context context;
    public List<String> items = new ArrayList<>();

    public MoreAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        // A recycled view already has its gravity and padding, so only new views are set up. The
        // padding is 40 pixels above and below.
        if (view == null) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, 40, 0, 40);
        }
        String label = items.get(position);
        view.setText(label);
        view.setOnClickListener(v -> open(label));
        return view;
    }

    public void open(String label) {
        for (int i = 0; i < SCREEN_LABELS.length; i++) {
            // For example, the label of R.string.more_weather matches at index 1, so the class
            // name is the app package followed by view.WeatherActivity.
            if (label.equals(context.getString(SCREEN_LABELS[i]))) {
                // The class is found by its full name at run time, so each name in SCREENS must
                // match the real class exactly.
                context.startActivity(new Intent().setClassName(context,
                        "com.taltanix.daijia.driver.cheyoudaijia." + SCREENS[i]));
                return;
            }
        }
        for (int i = 0; i < PAGE_LABELS.length; i++) {
            if (label.equals(context.getString(PAGE_LABELS[i]))) {
                Intent intent = new Intent(context, WebBrowserActivity.class);
                // For the fees entry at index 1 this gives H5_BASE_URL followed by fees.html.
                intent.putExtra("url", AppConstants.H5_BASE_URL + PAGES[i]);
                intent.putExtra("title", label);
                context.startActivity(intent);
                return;
            }
        }
        if (label.equals(context.getString(R.string.more_contact2))) {
            AppUtil.call(context, DriverApp.getInstance().getDriverInfo().companyTelephone);
        }
    }
}
