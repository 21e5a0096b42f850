// Stand-in for the Alibaba trade SDK's affiliate (taoke) parameters: takes the pid; nothing reads it.
package com.alibaba.baichuan.trade.biz.core.taoke;

public class AlibcTaokeParams {
    public void setPid(String pid) {
    }
}
