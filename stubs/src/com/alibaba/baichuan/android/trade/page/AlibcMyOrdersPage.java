// Stand-in for the Alibaba trade SDK's orders page: Taobao's mobile order list address (the
// arguments do not change it).
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyOrdersPage extends AlibcPage {
    public AlibcMyOrdersPage(int status, boolean allOrders) {
        super("https://h5.m.taobao.com/mlapp/olist.html");
    }
}
