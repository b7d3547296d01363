/*
 * One page of specs shown as a horizontal list. newInstance stores the specs, the selected spec id
 * and whether this page holds that spec; onCreateView builds a RecyclerView from them and marks
 * the selected spec. A tap marks the new spec and posts a SizeChangeEvent with first set to false.
 */
package com.elvelio.idphotomake.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelio.idphotomake.adapter.TabAdapter;
import com.elvelio.idphotomake.bean.TabContentBean;
import com.elvelio.idphotomake.event.SizeChangeEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个规格分类的规格列表，点选规格后发 SizeChangeEvent
 */
public class SizeListFragment extends Fragment {

    public static SizeListFragment newInstance(boolean isSelectedPage, List<TabContentBean> specs, int selectedSpecId) {
        Bundle args = new Bundle();
        args.putBoolean("is_selected_page", isSelectedPage);
        // A null list is stored as empty and any other list is copied, so onCreateView always gets
        // a non-null list and later changes to the caller's list do not reach the arguments.
        args.putParcelableArrayList("specs", specs == null ? new ArrayList<>() : new ArrayList<>(specs));
        args.putInt("selected_spec_id", selectedSpecId);
        SizeListFragment fragment = new SizeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<TabContentBean> specs = requireArguments().getParcelableArrayList("specs");
        int selectedSpecId = requireArguments().getInt("selected_spec_id");
        RecyclerView recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        TabAdapter adapter = new TabAdapter(specs, requireContext());
        adapter.setOnItemClickListener((position, data) -> {
            // The adapter is given the spec id, not the row index, both here and at creation
            // below.
            adapter.setSelectedPosition(data.getSpecId());
            EventBus.getDefault().post(new SizeChangeEvent(data, false));
        });
        adapter.setSelectedPosition(selectedSpecId);
        recyclerView.setAdapter(adapter);
        // 选中规格所在的分类页滚到该规格
        if (requireArguments().getBoolean("is_selected_page")) {
            // Finds the first spec with the selected id: for ids 3, 7 and 9 with 7 selected, it
            // scrolls to row 1. No match leaves the list at the start.
            for (int i = 0; i < specs.size(); i++) {
                if (specs.get(i).getSpecId() == selectedSpecId) {
                    recyclerView.scrollToPosition(i);
                    break;
                }
            }
        }
        return recyclerView;
    }
}
