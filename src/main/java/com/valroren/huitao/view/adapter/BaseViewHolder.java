/*
 * A plain RecyclerView.ViewHolder subclass that only passes its item view to the superclass.
 */
package com.valroren.huitao.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 附加项（footer、空view）所用holder的基类。
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
