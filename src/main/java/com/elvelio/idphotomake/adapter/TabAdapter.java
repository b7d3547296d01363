/*
 * RecyclerView adapter for specification tabs. Each tab shows the spec name and its pixel size,
 * and the selected tab gets a different background and white text. The value stored by
 * setSelectedPosition is compared with each item's spec id, not with its list position, so a tab
 * is highlighted only when the value passed in equals its getSpecId(). Taps pass the list position
 * and the item to the listener.
 */
package com.elvelio.idphotomake.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelio.idphotomake.R;
import com.elvelio.idphotomake.bean.TabContentBean;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts at -1, so no tab is highlighted unless an item's spec id is -1.
     */
    private int selectedPosition = -1; // 当前选中规格的 specId

    List<TabContentBean> tabs = new ArrayList<>(); // 列表数据

    OnItemClickListener listener;

    public TabAdapter(List<TabContentBean> tabs, Context context) {
        // Keeps the caller's list by reference; changes to it need a notify call.
        this.tabs = tabs;
        this.context = context;
    }

    public void setSelectedPosition(int position) {
        if (selectedPosition != position) {
            selectedPosition = position;
            // Redraws every tab, so the old and the new highlight update together.
            notifyDataSetChanged(); // 刷新列表以更新选中状态
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TabViewHolder viewHolder = (TabViewHolder) holder;
        viewHolder.bind(tabs.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(2131427403, parent, false);
        // Each holder keeps the listener that was set when it was created.
        return new TabViewHolder(view, listener);
    }

    class TabViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView nameView;
        TextView sizeView;
        OnItemClickListener listener;

        public TabViewHolder(View view, OnItemClickListener listener) {
            super(view);
            this.listener = listener;
            container = view.findViewById(2131230944);
            nameView = view.findViewById(2131231401);
            sizeView = view.findViewById(2131231400);
        }

        private void onItemClick(int position, TabContentBean item, View v) {
            if (listener != null) {
                listener.onItemClick(position, item);
            }
        }

        void bind(TabContentBean data, int position) {
            nameView.setText(data.getSpecName());
            // For 295 by 413 pixels the text reads "295*413px".
            sizeView.setText(data.getWidthPx() + "*" + data.getHeightPx() + "px");
            // Sets both the background and the text colours in each branch, so recycled views
            // never keep the previous tab's look.
            if (selectedPosition == data.getSpecId()) {
                container.setBackgroundResource(2131165297);
                nameView.setTextColor(context.getResources().getColor(R.color.white));
                sizeView.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                container.setBackgroundResource(2131165353);
                nameView.setTextColor(context.getResources().getColor(2131034183));
                sizeView.setTextColor(context.getResources().getColor(2131034195));
            }

            // The click reports the list position and item captured at bind time, not the spec id.
            itemView.setOnClickListener(v -> onItemClick(position, data, v));

        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TabContentBean data);
    }
}
