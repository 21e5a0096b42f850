// Stand-in for the Alibaba trade SDK's OpenType: how a page is meant to open.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Auto, Native, H5
}
