package com.valroren.huitao.helper;

import com.valroren.huitao.bean.GoodsListResponse.GoodsItem;

import java.util.Comparator;

public class SortComparators {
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

    public static Comparator<GoodsItem> getComparator(String flag) {
        if ("综合".equals(flag)) {
            return new Comparator<GoodsItem>() {
                @Override
                public int compare(GoodsItem lhs, GoodsItem rhs) {
                    return compareInt(lhs.getServerPosition(), rhs.getServerPosition());
                }
            };
        } else if ("销量".equals(flag)) {
            return new Comparator<GoodsItem>() {
                @Override
                public int compare(GoodsItem lhs, GoodsItem rhs) {
                    int result = 0;
                    try {
                        result = compareInt(Integer.valueOf(rhs.getSales()), Integer.valueOf(lhs.getSales()));
                    } catch (Exception e) {

                    }
                    return result;
                }
            };
        } else if ("价格".equals(flag)) {
            return new Comparator<GoodsItem>() {
                @Override
                public int compare(GoodsItem lhs, GoodsItem rhs) {
                    int result = 0;
                    try {
                        result = compareDouble(Double.valueOf(lhs.getPrice_after_coupons()), Double.valueOf(rhs.getPrice_after_coupons()));
                    } catch (Exception e) {

                    }
                    return result;
                }
            };
        } else if ("券面额".equals(flag)) {
            return new Comparator<GoodsItem>() {
                @Override
                public int compare(GoodsItem lhs, GoodsItem rhs) {
                    int result = 0;
                    try {
                        result = compareDouble(Double.valueOf(rhs.getPrice_coupons()), Double.valueOf(lhs.getPrice_coupons()));
                    } catch (Exception e) {

                    }
                    return result;
                }
            };
        }

        return null;
    }
}
