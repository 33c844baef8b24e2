/*
 * A fragment that only inflates its fixed result layout, passing false so the fragment machinery,
 * not the inflater, attaches the view to the container.
 */
package common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.taltanix.daijia.driver.cheyoudaijia.R;

/**
 * 算路成功后显示在导航地图上的结果页
 */
public class RouteResultFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_route_result, container, false);
    }
}
