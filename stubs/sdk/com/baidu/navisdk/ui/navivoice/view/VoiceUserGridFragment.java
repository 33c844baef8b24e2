// Stand-in for the Baidu navi SDK's custom-voice grid tab: lists its category's voices by name.
package com.baidu.navisdk.ui.navivoice.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.baidu.navisdk.ui.navivoice.model.VoiceCategory;
import com.baidu.navisdk.ui.navivoice.model.VoiceItem;

public class VoiceUserGridFragment extends Fragment {
    public VoiceCategory category;
    public boolean hotTab;
    public VoiceUserFragment.GridRefreshListener refreshListener;
    private ArrayAdapter<String> names;

    public void setCategory(VoiceCategory category) {
        this.category = category;
    }

    public void setHotTab(boolean hotTab) {
        this.hotTab = hotTab;
    }

    public void setRefreshListener(VoiceUserFragment.GridRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public String getTabTitle() {
        return category.title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(requireContext());
        names = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(names);
        refresh();
        return list;
    }

    public void refresh() {
        if (names != null) {
            names.clear();
            for (VoiceItem item : category.voices) {
                names.add(item.getName());
            }
        }
    }
}
