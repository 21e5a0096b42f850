/*
 * Holds an extra row's view type, the single holder used to display it, and an optional data
 * object passed to the bind hooks; all are fixed at construction.
 */
package com.valroren.huitao.view.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ItemWrapper {
    private int type;
    private BaseViewHolder holder;
    private Object data;


    public ItemWrapper(int type, @NonNull BaseViewHolder holder, @Nullable Object data) {
        this.type = type;
        this.holder = holder;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public BaseViewHolder getHolder() {
        return holder;
    }

    public Object getData() {
        return data;
    }
}
