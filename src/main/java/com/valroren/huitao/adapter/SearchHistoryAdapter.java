/*
 * Lists saved searches as one platform single-line row per CacheEntry, showing its key. A tap on a
 * row is reported by its data position through the base click listener.
 */
package com.valroren.huitao.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valroren.huitao.bean.CacheEntry;

import java.util.List;

/**
 * One text row per saved search, showing its keyword.
 */
public class SearchHistoryAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder, CacheEntry> {

    public SearchHistoryAdapter(@Nullable List<CacheEntry> data) {
        super(data);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the row view
        // itself is the TextView that gets bound.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, CacheEntry item) {
        ((TextView) holder.itemView).setText(item.getKey());
        // The listener is set again on each bind so that a recycled row reports its new position.
        setItemClickListeners(position, holder.itemView);
    }

    @Override
    public int getDataItemViewType(int dataPosition) {
        return 0;
    }
}
