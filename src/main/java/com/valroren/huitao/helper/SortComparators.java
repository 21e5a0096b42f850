package com.valroren.huitao.helper;

import com.valroren.huitao.bean.GoodsListResponse.GoodsItem;

import java.util.Comparator;

public class SortComparators {
    /**
     * Same result as Integer.compare: -1, 0 or 1.
     */
    public static int compareInt(int i, int j) {
        if (i < j) {
            return -1;
        } else if (i == j) {
            return 0;
        }
        return 1;
    }

    public static int compareDouble(double i, double j) {
        return Double.compare(i, j);
    }

    /** A value that is empty or no number counts as 0, so each item keeps one place in the order. */
    private static int toInt(String value) {
        try {
            return Integer.valueOf(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Same fallback as toInt: null, "" or text such as "abc" gives 0, while "9.9" gives 9.9.
     */
    private static double toDouble(String value) {
        try {
            return Double.valueOf(value);
        } catch (Exception e) {
            return 0;
        }
    }

    public static Comparator<GoodsItem> getComparator(String flag) {
        if ("综合".equals(flag)) {
            // Ascending serverPosition, which puts items back in the order their positions were
            // set.
            return new Comparator<GoodsItem>() {
                @Override
                public int compare(GoodsItem lhs, GoodsItem rhs) {
                    return compareInt(lhs.getServerPosition(), rhs.getServerPosition());
                }
            };
        } else if ("销量".equals(flag)) {
            // Arguments are swapped so higher sales come first, e.g. "300" before "120".
            return new Comparator<GoodsItem>() {
                @Override
                public int compare(GoodsItem lhs, GoodsItem rhs) {
                    int result = 0;
                    try {
                        result = compareInt(toInt(rhs.getSales()), toInt(lhs.getSales()));
                    } catch (Exception e) {

                    }
                    return result;
                }
            };
        } else if ("价格".equals(flag)) {
            // Ascending price after coupons, e.g. "9.9" before "19.9"; an unparsable price ranks
            // as 0 and so comes first.
            return new Comparator<GoodsItem>() {
                @Override
                public int compare(GoodsItem lhs, GoodsItem rhs) {
                    int result = 0;
                    try {
                        result = compareDouble(toDouble(lhs.getPrice_after_coupons()), toDouble(rhs.getPrice_after_coupons()));
                    } catch (Exception e) {

                    }
                    return result;
                }
            };
        } else if ("券面额".equals(flag)) {
            // Swapped like the sales comparator, so the larger coupon value comes first.
            return new Comparator<GoodsItem>() {
                @Override
                public int compare(GoodsItem lhs, GoodsItem rhs) {
                    int result = 0;
                    try {
                        result = compareDouble(toDouble(rhs.getPrice_coupons()), toDouble(lhs.getPrice_coupons()));
                    } catch (Exception e) {

                    }
                    return result;
                }
            };
        }

        // Any other label, including null, returns null, so callers must check before sorting.
        return null;
    }
}
