/*
 * Derives every row count, row kind and item for an adapter from its data list, header and footer
 * wrappers and an optional empty wrapper. Nothing is cached: each query recomputes from the
 * current counts, so a change to the data or the wrappers takes effect at the next query.
 */
package com.valroren.huitao.view.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于保存adapter中数据项，根据当前的数据为adapter生成各种类型项。
 */
public class DataList<Data>{

    /**
     * RecyclerView的item依次由header、data、footer组成；
     * 当显示空view时，它是唯一的一项。
     */


    private List<Data> data;
    private List<ItemWrapper> headers;
    private List<ItemWrapper> footers;
    private ItemWrapper emptyItem;
    private boolean emptyEnabled = false;

    public DataList(List<Data> data) {
        this.data = data;
    }

    /**
     * Shifts an adapter position past the headers; for example, two headers turn position 5 into
     * data index 3.
     */
    public int toDataPosition(int position) {
        return position - getHeaderCount();
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public void addFooter(ItemWrapper footer) {
        if (footers == null) {
            footers = new ArrayList<>();
        }
        footers.add(footer);
    }

    public void removeFooter(ItemWrapper footer) {
        if (footers != null) {
            footers.remove(footer);
        }
    }

    public void setEmptyEnabled(boolean enabled) {
        this.emptyEnabled = enabled;
    }

    public void setEmptyItem(ItemWrapper emptyItem) {
        this.emptyItem = emptyItem;
    }

    /**
     * The kinds are tested in order: data, header, footer, then empty. A data position yields the
     * raw Data item, and extra rows yield their ItemWrapper.
     */
    public Object getItem(int position) {
        return isDataPosition(position) ? data.get(position - getHeaderCount()) :
                isHeaderPosition(position) ? headers.get(position) :
                        isFooterPosition(position) ? footers.get(position - getHeaderCount() - getDataCount()) :
                                isEmptyPosition(position) ? emptyItem : null;
    }

    public int getItemType(int position) {
        Object item = getItem(position);
        // Data items are not wrappers, so they map to 0 here; only extra rows return a registered
        // type.
        return item != null && item instanceof ItemWrapper ? ((ItemWrapper) item).getType() : 0;
    }

    public int getItemCount() {
        // While the empty row shows, the header, footer and data counts are all zero, so the total
        // is 1.
        return getHeaderCount() + getEmptyCount() + getDataCount() + getFooterCount();
    }

    public boolean isHeaderPosition(int position) {
        return position < getHeaderCount() && position >= 0;
    }

    public boolean isDataPosition(int position) {
        return !isEmptyPosition(position) &&
                position >= getHeaderCount() && position < getHeaderCount() + getDataCount();
    }

    public boolean isFooterPosition(int position) {
        // Footers follow headers, the empty row and data. Example: 0 headers, 3 data items and 2
        // footers give footer positions 3 and 4 out of 5.
        return position >= getHeaderCount() + getEmptyCount() + getDataCount() && position < getItemCount();
    }

    public boolean isEmptyPosition(int position) {
        return getEmptyCount() == 1;
    }

    public int getHeaderCount() {
        return getEmptyCount() == 1 || headers == null ? 0 : headers.size();
    }

    public int getDataCount() {
        return data == null ? 0 : data.size();
    }

    public int getFooterCount() {
        return getEmptyCount() == 1 || footers == null ? 0 : footers.size();
    }

    public int getEmptyCount() {
        // The empty row needs all three conditions: no data, enabled, and a wrapper set.
        return getDataCount() == 0 && emptyEnabled && emptyItem != null ? 1 : 0;
    }


}
