/*
 * Holder for the empty row; it keeps the TextView with id textview, which LoadMoreAdapter fills
 * with the hint string.
 */
package com.valroren.huitao.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.valroren.huitao.R;

public class EmptyViewHolder extends BaseViewHolder {

    public TextView textView;

    public EmptyViewHolder(View itemView) {
        super(itemView);
        textView = (TextView)itemView.findViewById(R.id.textview);
    }
}
