/*
 * RecyclerView adapter for photo specifications. Each row shows the spec name and a size line in
 * pixels and millimetres. A tap passes the position and the spec at that position to the listener.
 */
package com.elvelio.idphotomake.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelio.idphotomake.bean.TabContentBean;
import com.elvelio.idphotomake.utils.SpanUtils;

import java.util.List;

public class SpecListAdapter extends RecyclerView.Adapter<SpecListAdapter.SpecViewHolder> {

    private List<TabContentBean> specs;
    private Context context;

    public SpecListAdapter(List<TabContentBean> tabs, Context context) {
        // Keeps the caller's list by reference; changes to it must be followed by a notify call.
        this.specs = tabs;
        this.context = context;
    }


    OnItemClickListener listener;

    private void onItemClick(int position, View view) {
        if (listener != null) {
            // Reads the spec from the list at click time, using the position captured at bind.
            listener.onItemClick(position, specs.get(position));
        }
    }

    @Override
    public void onBindViewHolder(SpecViewHolder holder, final int position) {
        holder.specNameView.setText(specs.get(position).getSpecName());

        SpanUtils spanUtils = new SpanUtils();
        // For 295x413 px and 25x35 mm the size line reads "295x413px | 25x35mm".
        spanUtils.append(specs.get(position).getWidthPx() + "x" + specs.get(position).getHeightPx());
        spanUtils.append("px | ");
        spanUtils.append(specs.get(position).getWidthMm() + "x" + specs.get(position).getHeightMm());
        spanUtils.append("mm");

        holder.sizeView.setText(spanUtils.create());
        holder.itemView.setOnClickListener(view -> onItemClick(position, view));
    }

    @Override
    public SpecViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflates without attaching; RecyclerView adds the row itself.
        return new SpecViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131427401, parent, false));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return this.specs.size();
    }

    class SpecViewHolder extends RecyclerView.ViewHolder {
        TextView specNameView;
        TextView sizeView;
        public SpecViewHolder(View itemView) {
            super(itemView);
            specNameView = itemView.findViewById(2131231386);
            sizeView = itemView.findViewById(2131231400);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TabContentBean data);
    }
}
