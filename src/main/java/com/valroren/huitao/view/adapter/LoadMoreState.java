/*
 * Holds the footer's state code with fixed no-more and error texts. A new state starts at code 1,
 * and only the code can change afterward.
 */
package com.valroren.huitao.view.adapter;

public class LoadMoreState {
    // 1: 加载中，2: 没有更多，3: 加载失败
    private byte state;
    private String noMoreText;
    private String errorText;

    public LoadMoreState() {
        state = 1;
        noMoreText = "已经到底了";
        errorText =  "貌似网络不稳定";
    }

    public byte getState() {
        return state;
    }

    public void setState(byte state) {
        this.state = state;
    }

    public String getNoMoreText() {
        return noMoreText;
    }

    public String getErrorText() {
        return errorText;
    }
}
