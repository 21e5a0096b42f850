package com.valroren.huitao.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valroren.huitao.view.adapter.LoadMoreAdapter;
import com.valroren.huitao.view.adapter.OnLoadMoreListener;

import java.util.List;

/**
 * The app's list adapter: item clicks by data position, image loading, and a has-more flag that
 * stops paging.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder, Data> extends LoadMoreAdapter<VH, Data> {

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    private OnItemClickListener itemClickListener;
    private boolean hasMore = true;

    public BaseRecyclerAdapter(@Nullable List<Data> data) {
        super(data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * A click on view reports the given data position to the item click listener.
     */
    protected void setItemClickListeners(final int position, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    protected void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Paging goes on only while the has-more flag and the listener both allow it.
     */
    public void setOnLoadMoreListener(final OnLoadMoreListener listener) {
        setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public boolean canLoadMore() {
                return hasMore && listener.canLoadMore();
            }

            @Override
            public void onLoadMore() {
                listener.onLoadMore();
            }
        });
    }
}
