/*
 * Holder for the load-more footer; it keeps the progress bar (id progress) and hint text (id
 * textview) that LoadMoreAdapter switches between.
 */
package com.valroren.huitao.view.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valroren.huitao.R;

public class LoadMoreHolder extends BaseViewHolder {
    ProgressBar progressBar;
    TextView hintText;

    public LoadMoreHolder(View itemView) {
        super(itemView);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
        hintText = (TextView) itemView.findViewById(R.id.textview);
    }
}
