package app.settle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import i.k0_2;

public class DefaultFragment extends Fragment {
    @Override
    @k0_2
    public View onCreateView(LayoutInflater inflater, @k0_2 ViewGroup container, @k0_2 Bundle savedInstanceState) {
        // No layout id is given, so Fragment's default returns null and this fragment shows no
        // view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
