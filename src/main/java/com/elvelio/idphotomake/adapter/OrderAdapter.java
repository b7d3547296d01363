/*
 * RecyclerView adapter for the order list. Each row shows the order number, a size line built from
 * the size bean in the order's expanded JSON, and a thumbnail whose source depends on the order
 * state. Every image load uses the same resource as placeholder and error image, so a missing or
 * failed image always shows that one picture. Taps pass the position and the order at that
 * position to the listener.
 */
package com.elvelio.idphotomake.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elvelio.idphotomake.bean.OrderBean;
import com.elvelio.idphotomake.utils.SpanUtils;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {

    private List<OrderBean> orders;
    private Context context;

    public OrderAdapter(List<OrderBean> orders, Context context) {
        this.orders = orders;
        this.context = context;
    }

    OnItemClickListener listener;

    /**
     * Looks up the order at click time using the position captured when the row was bound.
     */
    private void onItemClick(int position, View view) {
        if (listener != null) {
            listener.onItemClick(position, orders.get(position));
        }
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, final int position) {
        holder.orderNoView.setText("订单号：" + orders.get(position).getOrderSn());
        SpanUtils spanUtils = new SpanUtils();
        // Each size fragment is added only when both the expanded JSON and its size bean are
        // non-null, but "px | " and "mm" are always added. For 295x413 px and 25x35 mm the line
        // reads "尺寸：295x413px | 25x35mm"; with no size bean it reads "px | mm".
        spanUtils.append(orders.get(position).getExpand_Json() != null && orders.get(position).getExpand_Json().getmBean() != null ? "尺寸：" : "");
        spanUtils.append(orders.get(position).getExpand_Json() != null && orders.get(position).getExpand_Json().getmBean() != null ? (orders.get(position).getExpand_Json().getmBean().getWidthPx() + "") : "");
        spanUtils.append((orders.get(position).getExpand_Json() != null && orders.get(position).getExpand_Json().getmBean() != null) ? "x" : "");
        spanUtils.append((orders.get(position).getExpand_Json() != null && orders.get(position).getExpand_Json().getmBean() != null) ?
                (orders.get(position).getExpand_Json().getmBean().getHeightPx() + "") : "");
        spanUtils.append("px | ");
        spanUtils.append((orders.get(position).getExpand_Json() != null && orders.get(position).getExpand_Json().getmBean() != null) ?
                (orders.get(position).getExpand_Json().getmBean().getWidthMm() + "") : "");
        spanUtils.append((orders.get(position).getExpand_Json() != null && orders.get(position).getExpand_Json().getmBean() != null) ? "x" : "");
        spanUtils.append((orders.get(position).getExpand_Json() != null && orders.get(position).getExpand_Json().getmBean() != null) ?
                (orders.get(position).getExpand_Json().getmBean().getHeightMm() + "") : "");
        spanUtils.append("mm");

        holder.sizeView.setText(spanUtils.create());

        // State "1": shows the image at index getPosi from the expanded image list. getPosi must
        // be a valid index into that list. If the list is missing or empty, an empty path is
        // loaded, which leaves the placeholder or error resource showing.
        if ("1".equals(orders.get(position).getOrderState())) {
            if (orders.get(position).getExpand_Json() != null && orders.get(position).getExpand_Json().getmImgList() != null && orders.get(position).getExpand_Json().getmImgList().size() > 0) {
                Glide.with(context)
                        .load(orders.get(position)
                                .getExpand_Json()
                                .getmImgList()
                                .get(orders.get(position)
                                        .getExpand_Json()
                                        .getPosi()))
                        .centerCrop()
                        .error(2131034205)
                        .placeholder(2131034205)
                        .dontAnimate()
                        .into(holder.thumbnailView);
            } else {
                Glide.with(context)
                        .load("")
                        .centerCrop()
                        .error(2131034205)
                        .placeholder(2131034205)
                        .dontAnimate()
                        .into(holder.thumbnailView);
            }
        } else if ("2".equals(orders.get(position).getOrderState())) {
            // State "2": the file name is the first choice for the image source. If it is empty,
            // the image at getPosi in the list is used. If there is neither, an empty path is
            // loaded.
            if (orders.get(position).getExpand_Json() != null && !TextUtils.isEmpty(orders.get(position).getExpand_Json().getFile_name())) {
                Glide.with(context)
                        .load(orders.get(position).getExpand_Json().getFile_name())
                        .centerCrop()
                        .error(2131034205)
                        .placeholder(2131034205)
                        .dontAnimate()
                        .into(holder.thumbnailView);
            } else if (orders.get(position).getExpand_Json() != null && orders.get(position).getExpand_Json().getmImgList() != null && orders.get(position).getExpand_Json().getmImgList().size() > 0) {
                Glide.with(context)
                        .load(orders.get(position)
                                .getExpand_Json()
                                .getmImgList()
                                .get(orders.get(position)
                                        .getExpand_Json()
                                        .getPosi()))
                        .centerCrop()
                        .error(2131034205)
                        .placeholder(2131034205)
                        .dontAnimate()
                        .into(holder.thumbnailView);
            } else {
                Glide.with(context)
                        .load("")
                        .centerCrop()
                        .error(2131034205)
                        .placeholder(2131034205)
                        .dontAnimate()
                        .into(holder.thumbnailView);
            }
        } else {
            // Any other state, including null (since "1".equals(null) is false), is handled the
            // same way as state "1".
            if (orders.get(position).getExpand_Json() != null && orders.get(position).getExpand_Json().getmImgList() != null && orders.get(position).getExpand_Json().getmImgList().size() > 0) {
                Glide.with(context)
                        .load(orders.get(position)
                                .getExpand_Json()
                                .getmImgList()
                                .get(orders.get(position)
                                        .getExpand_Json()
                                        .getPosi()))
                        .centerCrop()
                        .error(2131034205)
                        .placeholder(2131034205)
                        .dontAnimate()
                        .into(holder.thumbnailView);
            } else {
                Glide.with(context)
                        .load("")
                        .centerCrop()
                        .error(2131034205)
                        .placeholder(2131034205)
                        .dontAnimate()
                        .into(holder.thumbnailView);
            }
        }

        // Binds the click to this row's current position; rows must be rebound after list changes
        // so that the position stays correct.
        holder.itemView.setOnClickListener(view -> onItemClick(position, view));
    }

    @Override
    public OrderViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflates with the parent for layout parameters but does not attach, because RecyclerView
        // adds the view itself.
        return new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131427402, parent, false));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor is used by reference; changes to it need a notify
        // call.
        return this.orders.size();
    }

    class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView orderNoView;
        TextView sizeView;
        ImageView thumbnailView;
        public OrderViewHolder(View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(2131230912);
            orderNoView = itemView.findViewById(2131230984);
            sizeView = itemView.findViewById(2131231402);
        }
    }
    public interface OnItemClickListener {
        void onItemClick(int position, OrderBean data);
    }
}
