// Stand-in for the Alibaba trade SDK's AlibcShowParams: takes the open type and flag; the stand-in
// AlibcTrade does not read them.
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {
    public AlibcShowParams(OpenType openType, boolean flag) {
    }
}
