/*
 * Adds a scroll-driven load-more footer to BaseRecyclerAdapter. While the adapter is attached, a
 * scroll listener estimates the last visible position, and checkLoadMore decides whether to post
 * loadMore. loadMore creates the footer on first use, then either asks the OnLoadMoreListener for
 * data or shows the no-more state. The footer's look follows a LoadMoreState code, and loadingMore
 * blocks new requests until setLoadMoreEnabled or loadMoreFailed clears it.
 */
package com.valroren.huitao.view.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.valroren.huitao.R;
import com.valroren.huitao.util.RecyclerViewHelper;

import java.util.List;

public abstract class LoadMoreAdapter<VH extends RecyclerView.ViewHolder, Data> extends BaseRecyclerAdapter<VH, Data> {
    private LoadMoreHolder loadMoreHolder;
    private LoadMoreState loadMoreState;
    private OnLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private boolean loadingMore;
    /**
     * Until setLoadMoreEnabled(true) is called, reaching the end shows the no-more state instead
     * of calling the listener.
     */
    private boolean loadMoreEnabled = false;
    private boolean showNoMoreHint = true;

    public LoadMoreAdapter(@Nullable List<Data> data) {
        super(data);
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Example: first visible position 10 with 6 attached children gives last position 15.
            int position = RecyclerViewHelper.getFirstVisiblePosition(recyclerView) + recyclerView.getChildCount() - 1;
            checkLoadMore(position);
        }
    };

    @Override
    protected void onBindEmptyView(RecyclerView.ViewHolder holder, Object data) {
        if (holder instanceof EmptyViewHolder) {
            // Only a String hint is written; other data leaves the text as inflated.
            if (data != null && data instanceof String) {
                ((EmptyViewHolder) holder).textView.setText(data.toString());
            }
        }
    }



    /**
     * The first call creates the footer with view type Integer.MAX_VALUE - 1; later calls reuse it
     * and show loading.
     */
    private void loadMore() {
        if (loadMoreHolder == null) {
            // Uses recyclerView, so this only works while attached; the new state starts at code
            // 1.
            loadMoreHolder = new LoadMoreHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.load_more, recyclerView, false));
            loadMoreState = new LoadMoreState();
            // 加载更多footer的view类型
            addFooter(Integer.MAX_VALUE - 1, loadMoreHolder, loadMoreState);
        } else {
            loadMoreState.setState((byte) 1);
            updateLoadMoreView();
        }
        // canLoadMore lets the listener refuse a request even when loading is enabled; loadingMore
        // then keeps later scrolls from requesting again.
        if (loadMoreEnabled && loadMoreListener.canLoadMore()) {
            loadMoreState.setState((byte) 1);
            updateLoadMoreView();
            loadMoreListener.onLoadMore();
            loadingMore = true;
        } else {
            loadMoreState.setState((byte) 2);
            updateLoadMoreView();
        }
    }

    private void updateLoadMoreView() {
        // States: 1 shows the progress bar, 2 hides it and shows the no-more text if allowed, 3
        // the error text.
        switch (loadMoreState.getState()) {
            case 1:
                loadMoreHolder.progressBar.setVisibility(View.VISIBLE);
                loadMoreHolder.hintText.setVisibility(View.GONE);
                break;
            case 2:
                loadMoreHolder.progressBar.setVisibility(View.INVISIBLE);
                if (showNoMoreHint) {
                    loadMoreHolder.hintText.setText(loadMoreState.getNoMoreText());
                    loadMoreHolder.hintText.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                loadMoreHolder.hintText.setText(loadMoreState.getErrorText());
                loadMoreHolder.progressBar.setVisibility(View.INVISIBLE);
                loadMoreHolder.hintText.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recycler) {
        super.onAttachedToRecyclerView(recycler);
        // The RecyclerView is kept for inflating the footer and for posting loadMore; detaching
        // removes the listener and drops it.
        recycler.addOnScrollListener(scrollListener);
        recyclerView = recycler;
    }

    /**
     * Registers the empty view with view type Integer.MAX_VALUE - 2 and the given string as its
     * hint.
     */
    public void addEmptyView(RecyclerView mRecyclerView,String emptyStr) {
        View emptyView = LayoutInflater.from(mRecyclerView.getContext()).inflate(R.layout.empty_view, mRecyclerView, false);
        // 空view的view类型
        setEmptyView(Integer.MAX_VALUE - 2, new EmptyViewHolder(emptyView), emptyStr);
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void setEmptyEnabled(boolean enabled) {
        super.setEmptyEnabled(enabled);
    }

    @Deprecated
    @Override
    public void setEmptyView(int viewType, @NonNull BaseViewHolder holder, @Nullable Object data) {
        super.setEmptyView(viewType, holder, data);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recycler) {
        super.onDetachedFromRecyclerView(recycler);
        recycler.removeOnScrollListener(scrollListener);
        recyclerView = null;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        // Also clears loadingMore, so the next scroll to the end may request again.
        loadingMore = false;
        loadMoreEnabled = enabled;
        notifyDataSetChanged();
    }

    public void setShowNoMoreHint(boolean show) {
        showNoMoreHint = show;
    }

    protected void checkLoadMore(int lastVisiblePosition) {
        if (loadMoreListener != null && !loadingMore && dataList.getDataCount() > 0
                && lastVisiblePosition >= getItemCount() - 2) {
            // With the hint and loading both off, an existing footer is only switched to no-more;
            // the footer is not created here.
            if (!showNoMoreHint && !loadMoreEnabled) {
                if (loadMoreHolder != null) {
                    loadMoreState.setState((byte) 2);
                    updateLoadMoreView();
                }
            } else {
                // Posting moves the footer insertion and its notifyDataSetChanged out of the
                // scroll callback.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMore();
                    }
                });
            }
        }
    }

    public void reset() {
        // Removes the footer by its view type; clearing the holder and state makes the next
        // loadMore build a fresh footer.
        setEmptyEnabled(false);
        removeFooter(Integer.MAX_VALUE - 1);
        loadMoreHolder = null;
        loadMoreState = null;
    }

    public void loadMoreFailed() {
        // Code 3 shows the error text, and clearing loadingMore lets the next scroll to the end
        // retry.
        loadingMore = false;
        loadMoreState.setState((byte) 3);
        updateLoadMoreView();
    }

}
