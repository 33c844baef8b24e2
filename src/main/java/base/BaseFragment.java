package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Base for the make-up forms: inflates getLayoutId(), binds its views, then runs initViews. The
 * requests a form starts go into basePresenter and end with the fragment.
 */
public abstract class BaseFragment extends Fragment {
    public BasePresenter basePresenter = new BasePresenter();

    public abstract int getLayoutId();

    public abstract void initViews(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initViews(savedInstanceState);
        return view;
    }

    public void releaseResources() {
        basePresenter.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }
}
