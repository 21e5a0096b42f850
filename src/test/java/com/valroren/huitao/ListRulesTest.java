/*
 * Checks two list rules without Android. DataList maps adapter positions onto data, footer and
 * empty rows, and SortComparators orders goods for each sort key. The DataList tests change one
 * list step by step, adding or removing a footer or data, and assert the count and each position's
 * kind after every step. The sort test sorts a copy of four goods for each key and reads back the
 * order of their ids.
 */
package com.valroren.huitao;

import com.valroren.huitao.bean.GoodsListResponse.GoodsItem;
import com.valroren.huitao.helper.SortComparators;
import com.valroren.huitao.view.adapter.DataList;
import com.valroren.huitao.view.adapter.ItemWrapper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ListRulesTest {
    /**
     * The footer and empty rows carry their own view types, which getItemType is expected to
     * return for those positions instead of the data type 0.
     */
    private final ItemWrapper footer = new ItemWrapper(2147483646, null, "state");
    private final ItemWrapper empty = new ItemWrapper(2147483645, null, "无数据");

    @Test
    public void footerFollowsTheData() {
        // Three data rows plus a footer make four rows; the empty row stays out because there is
        // data, even though it is enabled.
        DataList<String> list = new DataList<>(new ArrayList<>(Arrays.asList("a", "b", "c")));
        list.addFooter(footer);
        list.setEmptyItem(empty);
        list.setEmptyEnabled(true);
        assertEquals(4, list.getItemCount());
        assertTrue(list.isDataPosition(2));
        assertEquals(2, list.toDataPosition(2));
        assertEquals("c", list.getItem(2));
        assertFalse(list.isDataPosition(3));
        assertTrue(list.isFooterPosition(3));
        assertFalse(list.isFooterPosition(2) || list.isFooterPosition(4));
        assertFalse(list.isEmptyPosition(0));
        assertSame(footer, list.getItem(3));
        assertEquals(2147483646, list.getItemType(3));
        assertEquals(0, list.getItemType(0));
        // Removing the same footer instance drops the count back to the three data rows.
        list.removeFooter(footer);
        assertEquals(3, list.getItemCount());
        assertFalse(list.isFooterPosition(3));
    }

    @Test
    public void emptyRowIsTheOnlyRowWhileEnabledAndNoData() {
        // A null data list counts as no data.
        DataList<String> list = new DataList<>(null);
        list.addFooter(footer);
        list.setEmptyItem(empty);
        // Before the empty row is enabled, the footer is the only row.
        assertEquals(1, list.getItemCount());
        assertTrue(list.isFooterPosition(0));
        assertFalse(list.isEmptyPosition(0));
        // Once enabled, the empty row replaces the footer rather than joining it, so the count
        // stays at one.
        list.setEmptyEnabled(true);
        assertEquals(1, list.getItemCount());
        assertTrue(list.isEmptyPosition(0));
        assertFalse(list.isDataPosition(0) || list.isFooterPosition(0));
        assertSame(empty, list.getItem(0));
        assertEquals(2147483645, list.getItemType(0));
        // With one data row the empty row gives way and the footer comes back after it, making two
        // rows.
        list.setData(new ArrayList<>(List.of("a")));
        assertEquals(2, list.getItemCount());
        assertFalse(list.isEmptyPosition(0));
        assertTrue(list.isDataPosition(0));
    }

    /**
     * Builds a goods item whose id is its server position, so a sorted list reads back as a string
     * of positions.
     */
    private static GoodsItem item(int position, String sales, String price, String coupon) {
        GoodsItem item = new GoodsItem();
        item.setServerPosition(position);
        item.setGoods_id(String.valueOf(position));
        item.setSales(sales);
        item.setPrice_after_coupons(price);
        item.setPrice_coupons(coupon);
        return item;
    }

    private static String sorted(String key, List<GoodsItem> items) {
        // Sorts a copy so that every key starts from the same input order.
        List<GoodsItem> copy = new ArrayList<>(items);
        copy.sort(SortComparators.getComparator(key));
        StringBuilder ids = new StringBuilder();
        for (GoodsItem item : copy) {
            ids.append(item.getGoods_id());
        }
        return ids.toString();
    }

    @Test
    public void eachSortKeyOrdersGoods() {
        // Worked orders: by server position 0,1,2,3; by sales descending (1200, 300, 90, 8) gives
        // 0,3,2,1; by price_after_coupons ascending (5.5, 9.9, 19, 39.9) gives 1,2,3,0; by coupon
        // descending (20, 10, 5, 3) gives 2,1,0,3.
        List<GoodsItem> items = Arrays.asList(item(2, "90", "9.9", "20"), item(0, "1200", "39.9", "5"),
                item(3, "300", "19", "3"), item(1, "8", "5.5", "10"));
        assertEquals("0123", sorted("综合", items));
        assertEquals("0321", sorted("销量", items));
        assertEquals("1230", sorted("价格", items));
        assertEquals("2103", sorted("券面额", items));
        // An item with empty sales compares greater than one with sales 5, so it sorts after it.
        assertEquals(1, SortComparators.getComparator("销量").compare(item(0, "", "1", "1"), item(1, "5", "1", "1")));
        // A key the comparators do not know yields null rather than a default order.
        assertNull(SortComparators.getComparator("人气"));
    }
}
