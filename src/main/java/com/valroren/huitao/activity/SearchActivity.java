/*
 * Runs a search screen that keeps a history fragment and a result fragment stacked in one
 * container and toggles them with hide and show instead of replacing them. The search field's IME
 * search action and the right text both go through submitSearch into search, which records the
 * keyword in SearchHistoryStore, hides the keyboard and shows results. Tapping the field brings
 * the history back. Which fragment is showing, and the keyword, are saved in the instance state,
 * and on recreation the fragments are found again by tag and that visibility is reapplied.
 */
package com.valroren.huitao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valroren.huitao.R;
import com.valroren.huitao.fragment.SearchHistoryFragment;
import com.valroren.huitao.fragment.SearchTaokejidiFragment;
import com.valroren.huitao.helper.SearchHistoryStore;
import com.valroren.huitao.view.CleanableEditText;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private TextView rightText;
    private CleanableEditText searchEditText;

    private SearchHistoryFragment historyFragment;
    private SearchTaokejidiFragment resultFragment;
    /**
     * True while the history fragment is the visible one; saved under "showHistory" so the same
     * fragment is shown after recreation.
     */
    private boolean showingHistory;
    private String keyword;

    public static void start(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        findViews();
        bindListeners();
        restoreState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus is moved onto the right-hand text each time the screen resumes, so the search
        // field does not hold it.
        rightText.setFocusable(true);
        rightText.setFocusableInTouchMode(true);
        rightText.requestFocus();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("showHistory", showingHistory);
        outState.putString("key", keyword);
    }

    private void restoreState(Bundle savedInstanceState) {
        // On first creation both fragments are added under fixed tags with the result one hidden;
        // those tags are how the else branch finds them again after recreation, since the
        // framework restores the fragments itself.
        if (null == savedInstanceState) {
            historyFragment = SearchHistoryFragment.newInstant();
            resultFragment = SearchTaokejidiFragment.newInstant();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, historyFragment, "searchHistoryFragment");
            transaction.add(R.id.fragment_container, resultFragment, "searchResultFragment");
            transaction.hide(resultFragment);
            transaction.commit();
            showingHistory = true;
        } else {
            historyFragment = (SearchHistoryFragment) getSupportFragmentManager().findFragmentByTag(
                    "searchHistoryFragment");
            resultFragment = (SearchTaokejidiFragment) getSupportFragmentManager().findFragmentByTag(
                    "searchResultFragment");
            boolean showHistory = savedInstanceState.getBoolean("showHistory");
            keyword = savedInstanceState.getString("key");
            if (showHistory) {
                showHistory();
            } else {
                // Passing null only switches visibility and leaves the result fragment's current
                // key as it is.
                showResult(null);
            }
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        searchEditText.setOnClickListener(this);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        submitSearch();
                        break;
                }
                // Returning true consumes every editor action, including ones other than search,
                // which are ignored.
                return true;
            }
        });
    }

    private void submitSearch() {
        Editable searchText = searchEditText.getText();
        // The text is trimmed before use, so input such as "  shoes " searches "shoes" and input
        // made only of spaces starts no search.
        if (!TextUtils.isEmpty(searchText)) {
            String key = searchText.toString().trim();
            if (!TextUtils.isEmpty(key)) {
                search(key);
            }
        }
    }

    private void findViews() {
        backButton = (ImageButton) findViewById(R.id.ib_left);
        rightText = (TextView) findViewById(R.id.tv_right);
        searchEditText = (CleanableEditText) findViewById(R.id.search_et);
    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager)
                searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void showHistory() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(resultFragment);
        transaction.show(historyFragment);
        transaction.commit();
        historyFragment.requestFocus();
        showingHistory = true;
    }

    public void search(String key) {
        if (!TextUtils.isEmpty(key)) {
            // The text is set before the selection, so the end position key.length() is valid in
            // the new text; e.g. "shoes" puts the cursor at 5.
            searchEditText.setText(key);
            searchEditText.setSelection(key.length());
            searchEditText.setCursorVisible(false);
            // The keyword is stored before the result fragment is shown.
            SearchHistoryStore.addHistory(key);
            hideKeyboard();
            showResult(key);
        }
    }

    public void showResult(String key) {
        keyword = key;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(historyFragment);
        // The result fragment's key is updated only for a non-empty key.
        if (!TextUtils.isEmpty(key)) {
            resultFragment.setKey(key);
        }
        transaction.show(resultFragment);
        transaction.commit();
        showingHistory = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left:
                hideKeyboard();
                // finish runs 100 ms after the keyboard is asked to hide, so the keyboard starts
                // hiding before the screen closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 100);
                break;
            case R.id.tv_right:
                submitSearch();
                break;
            case R.id.search_et:
                // Tapping the field shows the cursor again, which search hides, and returns to the
                // history list.
                searchEditText.setCursorVisible(true);
                searchEditText.requestFocus();
                showHistory();
                break;
        }
    }
}
