/*
 * RecyclerView adapter for background colour choices. Each row draws a GradientsView from the
 * item's start and end colour strings, a selected flag, and a style index chosen by the item's
 * integer start colour. Selection starts at 0, so the first row is shown as selected. Taps go to
 * the listener as position plus item.
 */
package com.elvelio.idphotomake.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelio.idphotomake.bean.ColorBean;
import com.elvelio.idphotomake.weight.GradientsView;

import java.util.ArrayList;
import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter {
    private int selectedPosition = 0; // 当前选中的位置
    List<ColorBean> colors = new ArrayList<>(); // 列表数据

    OnItemClickListener listener;

    public void setSelectedPosition(int position) {
        if (selectedPosition != position) {
            selectedPosition = position;
            notifyDataSetChanged(); // 刷新列表以更新选中状态
        }
    }

    public void setColors(List<ColorBean> colors) {
        // Replaces the list without notifying; the caller must refresh.
        this.colors = colors;
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder viewHolder = (ColorViewHolder) holder;
        viewHolder.bind(colors.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(2131427400, parent, false);
        // Each holder keeps the listener that was set when it was created.
        return new ColorViewHolder(view, listener);
    }

    class ColorViewHolder extends RecyclerView.ViewHolder {
        GradientsView gradientsView;

        OnItemClickListener listener;

        public ColorViewHolder(View view, OnItemClickListener listener) {
            super(view);
            this.listener = listener;
            gradientsView = view.findViewById(2131230881);
        }

        private void onItemClick(int position, ColorBean item, View v) {
            if (listener != null) {
                listener.onItemClick(position, item);
            }
        }

        void bind(ColorBean data, int position) {
            // 按起始颜色选择渐变样式
            int styleIndex = 0;
            // Three specific start colours map to styles 1 to 3, and any other maps to 0. For
            // example, a start colour of 4427483 gives style 2.
            switch (data.getStart_color()) {
                case 16777215:
                    styleIndex = 1;
                    break;
                case 4427483:
                    styleIndex = 2;
                    break;
                case 3379122:
                    styleIndex = 3;
                    break;
                default:
                    styleIndex = 0;
                    break;
            }

            // Both branches draw the same colours; only the selected flag differs. Redrawing on
            // every bind clears the highlight from recycled rows.
            if (selectedPosition == position) {
                gradientsView.setGradient(data.getSStart_color(), data.getSEnc_color(), true, styleIndex);
            } else {
                gradientsView.setGradient(data.getSStart_color(), data.getSEnc_color(), false, styleIndex);
            }

            // Reports the position and item captured at bind time.
            itemView.setOnClickListener(v -> onItemClick(position, data, v));

        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ColorBean data);
    }
}
