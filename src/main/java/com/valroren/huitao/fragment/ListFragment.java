/*
 * Builds a pull-to-refresh list with load more, a bad-network panel and a scroll-to-top control,
 * and leaves the data fetch to subclasses through createAdapter and pullData. onCreateView
 * inflates the layout, adds a header and binds views; onViewCreated then sets up the recycler view
 * and the listeners, and onActivityCreated starts the first load. Every fetch goes through
 * pullData with the flags replace, animate and showRefresh, and these flags also choose how
 * createErrorListener reports a failure. Once the position passes ten, the scroll listener
 * switches between a position counter while scrolling and a to-top button at rest.
 */
package com.valroren.huitao.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valroren.huitao.R;
import com.valroren.huitao.adapter.BaseRecyclerAdapter;
import com.valroren.huitao.util.RecyclerViewHelper;
import com.valroren.huitao.util.ToastUtil;
import com.valroren.huitao.view.adapter.DividerItemDecoration;
import com.valroren.huitao.view.adapter.OnLoadMoreListener;
import com.melnykov.fab.FloatingActionButton;

/**
 * Fragment
 * 实现基础的列表界面方法
 */
public abstract class ListFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener {

    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView recyclerView;
    protected FloatingActionButton fab;
    protected RelativeLayout toTopLayout;
    protected TextView numTextView;
    protected TextView sumTextView;
    protected ImageView toTopImageView;
    protected DividerItemDecoration itemDecoration;

    private TextView customTitleView;

    /**
     * Created on the thread that constructs the fragment, so it posts to that thread's looper.
     * Subclasses pass it to their requests.
     */
    protected Handler handler = new Handler();
    /**
     * Set while the scroll listener's position is above 10. It gates the visibility switches in
     * onScrollStateChanged.
     */
    private boolean showToTop;
    /**
     * The adapter from createAdapter, used for load more, the empty view and load-more failures.
     */
    private BaseRecyclerAdapter wrapperAdapter;

    /**
     * A non-empty title makes onCreateView add the standard toolbar and makes bindViews set its
     * text. The default null lets createHeaderView supply a header instead.
     */
    protected String getTitleText() {
        return null;
    }

    protected View createHeaderView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    protected abstract BaseRecyclerAdapter createAdapter(RecyclerView recyclerView);

    protected void setSumText(int count) {
        sumTextView.setText(String.valueOf(count));
    }

    /**
     * With add set, a count of 100 shows as "100+".
     */
    protected void setSumText(int count, boolean add) {
        String txt = add ? count + "+" : String.valueOf(count);
        sumTextView.setText(txt);
    }

    /**
     * Runs before bindViews, so a subclass can change the root view before the standard views are
     * looked up.
     */
    protected void initExtraViews(LayoutInflater layoutInflater, View contentView, @Nullable Bundle savedInstanceState) {
    }

    protected void bindViews(View contentView) {
        swipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        fab = (FloatingActionButton) contentView.findViewById(R.id.fab);
        toTopLayout = (RelativeLayout) contentView.findViewById(R.id.totop_layout);
        numTextView = (TextView) contentView.findViewById(R.id.num_tv);
        sumTextView = (TextView) contentView.findViewById(R.id.sum_tv);
        toTopImageView = (ImageView) contentView.findViewById(R.id.totop_iv);

        // The title view is looked up only when a title is given, so setTitle depends on
        // getTitleText returning text.
        if (!TextUtils.isEmpty(getTitleText())) {
            customTitleView = (TextView) contentView.findViewById(R.id.action_bar_custom_title);
            customTitleView.setText(getTitleText());
        }
    }

    @Override
    protected void onFragmentResume(boolean visibility) {
        super.onFragmentResume(visibility);
        // Only subclasses that turn auto refresh on reload each time the fragment becomes visible
        // again.
        if (isAutoRefresh() && visibility) {
            refreshData();
        }
    }

    /**
     * Always replaces the list. Subclasses override this to reset paging before calling it.
     */
    protected void requestData(boolean animate, boolean showRefresh) {
        pullData(true, animate, showRefresh);
    }

    protected abstract void pullData(boolean replace, boolean animate, boolean showRefresh);

    /**
     * Reports a failure by where the fetch came from. An animated first load or a reload shows the
     * bad-network panel, a pull-to-refresh with only replace set shows a toast, and a load more
     * with no flags set marks load more as failed. The error may be null when a subclass reports
     * an incomplete response.
     */
    protected Response.ErrorListener createErrorListener(final boolean replace, final boolean animate, final boolean showRefresh) {
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("ListFragment", "onErrorResponse: " + error);
                // The views may be gone by the time a late response arrives.
                if (isDestroyed()) return;

                if (animate || showRefresh) {
                    showBadNetwork();
                    swipeRefreshLayout.setRefreshing(false);
                } else if (replace) {
                    ToastUtil.showShort(getActivity(), "貌似网络不稳定");
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    wrapperAdapter.loadMoreFailed();
                }
            }
        };
        return errorListener;
    }

    protected void initRecyclerView(View v) {
        swipeRefreshLayout.setColorSchemeResources(R.color.app_color, R.color.app_color, R.color.app_color);

        itemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(itemDecoration);

        wrapperAdapter = createAdapter(recyclerView);
        wrapperAdapter.addEmptyView(recyclerView, null);
        recyclerView.setAdapter(wrapperAdapter);

        if (useFab()) {
            setupFab();
        }
    }

    protected boolean useFab() {
        return false;
    }

    /**
     * The button starts hidden, and attachToRecyclerView lets the library show and hide it as the
     * list scrolls. A click scrolls to the top and hides it again.
     */
    protected void setupFab() {
        fab.attachToRecyclerView(recyclerView);
        fab.hide();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecyclerViewHelper.scrollToTop(recyclerView);
                fab.hide();
            }
        });
    }

    protected void setupListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swipe refresh replaces the list with neither animate nor showRefresh set, so a
                // failure here shows a toast rather than the panel.
                requestData(false, false);
            }
        });

        wrapperAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public boolean canLoadMore() {
                return true;
            }

            @Override
            public void onLoadMore() {
                // Load more appends with all flags off, so a failure goes to loadMoreFailed.
                pullData(false, false, false);
            }
        });

        wrapperAdapter.setOnItemClickListener(ListFragment.this);
        recyclerView.addOnScrollListener(scrollListener);

        // Reload hides the panel and shows the spinner. showRefresh makes a new failure bring the
        // panel back.
        setReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBadNetwork();
                swipeRefreshLayout.setRefreshing(true);
                requestData(false, true);
            }
        });

        toTopImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecyclerViewHelper.scrollToTop(recyclerView);
            }
        });
    }

    /**
     * A full, animated reload: on success the content fades in, and on failure the bad-network
     * panel appears.
     */
    protected void refreshData() {
        swipeRefreshLayout.setRefreshing(true);
        requestData(true, false);
    }

    /**
     * Fades from 20% to full opacity over 300 ms, on the R.id.content view if there is one and
     * otherwise on the whole fragment view.
     */
    protected void fadeInContent() {
        AlphaAnimation anim = new AlphaAnimation(0.2f, 1.0f);
        anim.setDuration(300);
        View contentView = getView();
        View decorView = contentView.findViewById(R.id.content);
        if (decorView == null) {
            decorView = contentView;
        }
        decorView.startAnimation(anim);
    }

    protected boolean isAutoRefresh() {
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With auto refresh on, loading is left to onFragmentResume and only the spinner is shown
        // here; otherwise the first load starts now.
        if (isAutoRefresh()) {
            swipeRefreshLayout.setRefreshing(true);
        } else {
            refreshData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        // A title brings in the standard toolbar. Without one, the subclass header, if there is
        // one, goes in at index 0 above the list.
        if (!TextUtils.isEmpty(getTitleText())) {
            ViewGroup rootLayout = (ViewGroup) rootView.findViewById(R.id.layout_root);
            View headerView = inflater.inflate(R.layout.layout_toolbar, rootLayout, false);
            rootLayout.addView(headerView, 0);
        } else {
            ViewGroup rootLayout = (ViewGroup) rootView.findViewById(R.id.layout_root);
            View headerView = createHeaderView(inflater, rootLayout, savedInstanceState);
            if (headerView != null) {
                rootLayout.addView(headerView, 0);
            }
        }

        initExtraViews(inflater, rootView, savedInstanceState);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before setupListeners attaches its listeners.
        initRecyclerView(view);
        setupListeners();
    }

    public void setTitle(String title) {
        customTitleView.setText(title);
    }

    @Override
    public void onItemClick(View v, int position) {
    }

    /**
     * pos is one past the last visible position, capped at the data count. For example, first
     * visible 8 with 5 children gives last 12 and pos 13, or 11 if only 11 items are loaded.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int last = RecyclerViewHelper.getLastVisiblePosition(recyclerView);
            int pos = last + 1;
            int dataCount = wrapperAdapter.getDataList().getDataCount();
            if (pos >= dataCount) {
                pos = dataCount;
            }

            // At 10 or below, the counter and the button are both hidden right away.
            if (pos > 10) {
                showToTop = true;
                numTextView.setText("" + pos);
            } else {
                showToTop = false;
                toTopLayout.setVisibility(View.GONE);
                toTopImageView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                // Idle shows the top button, and scrolling shows the position counter.
                case RecyclerView.SCROLL_STATE_IDLE:
                    // 滑动停止
                    if (showToTop) {
                        toTopLayout.setVisibility(View.GONE);
                        toTopImageView.setVisibility(View.VISIBLE);
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                case RecyclerView.SCROLL_STATE_SETTLING:
                    // 滑动中
                    if (showToTop) {
                        toTopLayout.setVisibility(View.VISIBLE);
                        toTopImageView.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
