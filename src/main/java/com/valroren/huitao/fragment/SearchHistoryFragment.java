/*
 * Shows the stored search history as a plain white list inside the ListFragment scaffolding, with
 * no network loading, paging or pull-to-refresh. Each resume reloads the entries from
 * SearchHistoryStore into the adapter. Tapping an entry asks the hosting SearchActivity to search
 * its key again.
 */
package com.valroren.huitao.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valroren.huitao.R;
import com.valroren.huitao.adapter.BaseRecyclerAdapter;
import com.valroren.huitao.adapter.SearchHistoryAdapter;
import com.valroren.huitao.activity.SearchActivity;
import com.valroren.huitao.bean.CacheEntry;
import com.valroren.huitao.helper.SearchHistoryStore;

import java.util.List;

public class SearchHistoryFragment extends ListFragment {
    private SearchHistoryAdapter adapter;

    public static SearchHistoryFragment newInstant() {
        return new SearchHistoryFragment();
    }

    @Override
    protected BaseRecyclerAdapter createAdapter(RecyclerView recyclerView) {
        adapter = new SearchHistoryAdapter(null);
        // The whole history is set at once, so load-more is turned off.
        adapter.setLoadMoreEnabled(false);
        return adapter;
    }

    @Override
    protected void onFragmentResume(boolean firstResume) {
        super.onFragmentResume(firstResume);

        // Read again on every resume, so the list reflects the store each time the fragment comes
        // back.
        List<CacheEntry> cacheEntryList = SearchHistoryStore.getHistory(true);
        adapter.setData(cacheEntryList);
    }

    /**
     * Empty, since rows come only from onFragmentResume.
     */
    @Override
    protected void pullData(boolean isRefresh, boolean showLoading, boolean showError) {

    }

    @Override
    protected void initRecyclerView(View rootView) {
        super.initRecyclerView(rootView);

        // Disables swipe refresh, sets a white background and removes the default item decoration.
        swipeRefreshLayout.setEnabled(false);
        recyclerView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        recyclerView.removeItemDecoration(itemDecoration);
    }

    @Override
    protected void refreshData() {

    }

    public void requestFocus() {

    }

    @Override
    public void onItemClick(View view, int position) {
        CacheEntry cacheEntry = adapter.getData().get(position);

        FragmentActivity activity = getActivity();
        // Only a SearchActivity host can run the search; with any other host, a tap does nothing.
        if (activity instanceof SearchActivity) {
            ((SearchActivity) activity).search(cacheEntry.getKey());
        }
    }
}
