/*
 * Gives a list's size and counts a null list as empty.
 */
package com.valroren.huitao.util;

import java.util.List;

/**
 * 列表的一些工具类
 */
public class ListUtils {

    public static int sizeOf(List<?> list) {
        return list == null ? 0 : list.size();
    }
}
