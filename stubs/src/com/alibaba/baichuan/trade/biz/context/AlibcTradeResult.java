// Stand-in for the Alibaba trade SDK's trade result.
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
