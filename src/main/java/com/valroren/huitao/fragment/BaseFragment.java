/*
 * Gives list screens a bad-network panel with a reload button, and ties the requests it queues to
 * the fragment so that onDestroy cancels them. setReloadListener must run before showBadNetwork or
 * hideBadNetwork, because it is the call that looks up the panel.
 */
package com.valroren.huitao.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.valroren.huitao.R;
import com.valroren.huitao.network.RequestHelper;

public class BaseFragment extends VisibilityHelpFragment {

    private TextView reloadButton;
    private ViewGroup badNetworkLayout;

    protected void hideBadNetwork() {
        badNetworkLayout.setVisibility(View.GONE);
    }

    protected void setReloadListener(View.OnClickListener listener) {
        reloadButton = (TextView) getView().findViewById(R.id.tv_reload);
        badNetworkLayout = (ViewGroup) getView().findViewById(R.id.layout_bad_network);
        if (reloadButton == null || badNetworkLayout == null) {
            throw new UnsupportedOperationException("layout中没有对应的布局");
        }
        reloadButton.setOnClickListener(listener);
    }

    protected void addRequest(Request request) {
        // A request without a tag gets this fragment as its tag, which is the tag onDestroy
        // cancels by. A request that already has its own tag is not covered by that cancel.
        if (request.getTag() == null) {
            request.setTag(this);
        }
        RequestHelper.add(request, request.getTag());
    }

    protected void showBadNetwork() {
        badNetworkLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RequestHelper.cancelAll(this);
    }
}
