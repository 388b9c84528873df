/*
 * Base for RecyclerView adapters that keep the item list, context and inflater for subclasses and
 * route row taps to one optional listener. RecyclerView calls onBindViewHolder, which runs the
 * subclass's bindView and then attaches the click handler. update swaps in a new list and redraws
 * every row.
 */
package com.obrelor.smarthome.app.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView 适配器基类：持有数据与 LayoutInflater，分发条目点击
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {
    protected List<T> datas;
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    private OnItemClickListener mItemClickListener;

    public BaseRecyclerAdapter(List<T> datas, Context context) {
        this.datas = datas;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Subclasses fill the holder for the item at position; datas.get(position) is in range because
     * getItemCount bounds it.
     */
    protected abstract void bindView(VH holder, int position);

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        bindView(holder, position);
        // Runs on every bind, so a recycled holder's old click handler is replaced and never
        // reports a stale row.
        click(holder);
    }

    /**
     * 条目点击回调到 OnItemClickListener
     */
    protected void click(final VH holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // The position is read when the tap happens, not when the row was bound, so it
                    // reflects later inserts and removals; it can be RecyclerView.NO_POSITION (-1)
                    // if the row is leaving the list.
                    mItemClickListener.ItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Keeps the list passed in rather than a copy and redraws all rows, without any item
     * animations.
     */
    public void update(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setItemOnClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void ItemClick(View v, int position);
    }
}
