/*
 * RecyclerView adapter for clothing templates. Each row loads its template image through
 * ImageTransform, marks the selected row with a different background, and passes taps to the
 * listener as position plus item. Selection starts at -1, so no row is marked until one is chosen.
 * setSelectedPosition redraws every row, but only when the value actually changes.
 */
package com.elvelio.idphotomake.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.elvelio.idphotomake.R;
import com.elvelio.idphotomake.bean.ItemBean;
import com.elvelio.idphotomake.transform.ImageTransform;

import java.util.ArrayList;
import java.util.List;

public class ClothesAdapter extends RecyclerView.Adapter {
    private int selectedPosition = -1; // 当前选中的位置

    /**
     * Used by reference and must not be null, since getItemCount calls size() on it.
     */
    List<ItemBean> items = new ArrayList<>(); // 列表数据

    OnItemClickListener listener;

    public void setSelectedPosition(int position) {
        if (selectedPosition != position) {
            selectedPosition = position;
            notifyDataSetChanged(); // 刷新列表以更新选中状态
        }
    }

    public void setItems(List<ItemBean> items) {
        // Replaces the list without notifying, so the caller must trigger a refresh for the new
        // items to appear.
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NormalViewHolder viewHolder = (NormalViewHolder) holder;
        viewHolder.bind(items.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(2131427399, parent, false);
        // The listener is copied into each holder when the holder is created. Holders created
        // before setOnItemClickListener keep the old listener, which may be null.
        return new NormalViewHolder(view, listener);
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131231008)
        FrameLayout rfClothes;
        @BindView(2131230903)
        ImageView imageView;

        OnItemClickListener listener;

        public NormalViewHolder(View view, OnItemClickListener listener) {
            super(view);
            this.listener = listener;
            // Looks up the same two views that the binding class fills, so the fields are set even
            // without a bind call.
            rfClothes = view.findViewById(2131231008);
            imageView = view.findViewById(2131230903);
        }

        private void onItemClick(int position, ItemBean item, View v) {
            if (listener != null) {
                listener.onItemClick(position, item);
            }
        }

        void bind(ItemBean data, int position) {
            // Shows the placeholder colour while loading and the same colour if loading fails.
            Glide.with(itemView.getContext())
                    .load(data.getTemplateImgUrl())
                    .transform(new ImageTransform())
                    .placeholder(R.color.white)
                    .error(R.color.white)
                    .into(imageView);

            // Compares the list position given to this bind with the stored selection; either way
            // the background is set, so a recycled view never keeps a stale highlight.
            if (selectedPosition == position) {
                rfClothes.setBackgroundResource(2131165356);
            } else {
                rfClothes.setBackgroundResource(2131165355);
            }
            // The click reports the position and item captured at bind time.
            itemView.setOnClickListener(v -> onItemClick(position, data, v));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ItemBean data);
    }
}
