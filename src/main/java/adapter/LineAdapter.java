/*
 * Fills a list with route lines, one TextView per line built from the line_format string: the
 * address of the first way point, the address of the last one, and the count of work cars.
 * updateData swaps in a new list and redraws the rows. A tap on a row starts BookingWorkCar from
 * the owning activity, with the line's id as roadId.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.RoadLineResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.WayPointResult;
import com.taltanix.daijia.driver.cheyoudaijia.view.BookingWorkCar;
import com.taltanix.daijia.driver.cheyoudaijia.view.WorkCarLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 专车线路列表：每行是线路的起点、终点和车辆数，点击进入该线路的预约
 */
public class LineAdapter extends BaseAdapter {
    public Context context;
    public WorkCarLine activity;
    public List<RoadLineResult> lines = new ArrayList<>();

    public LineAdapter(Context context, WorkCarLine activity) {
        this.context = context;
        this.activity = activity;
    }

    public void updateData(List<RoadLineResult> lines) {
        this.lines = lines;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lines.size();
    }

    @Override
    public Object getItem(int position) {
        return lines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item layout's root must be a TextView, since both a recycled row and a fresh row are
        // cast to it.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_road_line, parent, false));
        final RoadLineResult line = lines.get(position);
        List<WayPointResult> points = line.waypoints;
        // Each line needs at least one way point; with a single point the start and end addresses
        // are the same. A null workCars list counts as 0.
        view.setText(context.getString(R.string.line_format, points.get(0).address, points.get(points.size() - 1).address,
                line.workCars == null ? 0 : line.workCars.size()));
        // The listener is set on every bind, so a recycled row opens the line it now shows, not
        // the one it was first built for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, BookingWorkCar.class).putExtra("roadId", line.id));
            }
        });
        return view;
    }
}
