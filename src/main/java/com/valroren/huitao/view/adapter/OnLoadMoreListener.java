/*
 * Callback pair: canLoadMore approves or refuses a request, and onLoadMore is then called to start
 * it.
 */
package com.valroren.huitao.view.adapter;

public interface OnLoadMoreListener {
    boolean canLoadMore();

    void onLoadMore();
}
