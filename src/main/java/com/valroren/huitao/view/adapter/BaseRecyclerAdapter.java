/*
 * A RecyclerView adapter base that shows data items together with extra rows, footers and an
 * optional empty view, whose positions and counts come from a DataList. Extra rows are registered
 * as ItemWrapper objects keyed by view type; onCreateViewHolder hands back the registered holder
 * for such a type and otherwise asks the subclass. onBindViewHolder sends data positions to
 * onBindItemViewHolder and extra rows to the header, footer or empty hooks. Methods that change
 * rows refresh with notifyDataSetChanged, except addFooter with refresh false.
 */
package com.valroren.huitao.view.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装的RecyclerAdapter，增加空view、添加底部view功能。
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder, Data> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Maps an extra row's view type to its wrapper. It is created lazily, so null means nothing
     * has been registered; registering again under the same type replaces the earlier entry.
     */
    private SparseArrayCompat<ItemWrapper> extraViews;
    protected DataList<Data> dataList;

    public BaseRecyclerAdapter(@Nullable List<Data> data) {
        this.dataList = new DataList<>(data);
    }

    @Override
    public int getItemCount() {
        return dataList.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Data rows take the subclass's type for their index in the data list; other rows use the
        // type stored in their ItemWrapper.
        return dataList.isDataPosition(position) ?
                getDataItemViewType(dataList.toDataPosition(position)) : dataList.getItemType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemWrapper wrapper = extraViews == null ? null : extraViews.get(viewType);
        // For an extra type, the same registered holder object is returned on every request.
        return wrapper != null ? wrapper.getHolder() : onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (dataList.isDataPosition(position)) {
            // The cast to VH is unchecked, so onCreateItemViewHolder must create VH holders for
            // every data view type.
            onBindItemViewHolder((VH) holder, dataList.toDataPosition(position), (Data) dataList.getItem(position));
        } else if (extraViews != null) {
            // The wrapper is found through the holder's view type; the position checks then decide
            // which hook receives its data.
            ItemWrapper wrapper = extraViews.get(holder.getItemViewType());
            if (wrapper != null) {
                if (dataList.isHeaderPosition(position)) {
                    onBindHeader(holder, wrapper.getData());
                } else if (dataList.isFooterPosition(position)) {
                    onBindFooter(holder, wrapper.getData());
                } else if (dataList.isEmptyPosition(position)) {
                    onBindEmptyView(holder, wrapper.getData());
                }
            }
        }
    }

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItemViewHolder(VH holder, int position,Data data);

    /**
     * 绑定header，重写此方法用于处理不可变header
     *
     * @param holder header对应的holder
     * @param data   传入数据
     */
    protected void onBindHeader(RecyclerView.ViewHolder holder, Object data) {
    }

    /**
     * 绑定空view，重写此方法用于处理空view
     *
     * @param holder 空view对应的holder
     * @param data   传入额外数据，一般是提示字符串
     */
    protected void onBindEmptyView(RecyclerView.ViewHolder holder, Object data) {
    }

    /**
     * 绑定footer，重写此方法用于处理不可变的footer
     *
     * @param holder footer对应的holder
     * @param data   传入数据
     */
    protected void onBindFooter(RecyclerView.ViewHolder holder, Object data) {
    }

    /**
     * 给出item的类型。
     *
     * @param dataPosition 对应数据的位置
     * @return item的类型
     */
    public abstract int getDataItemViewType(int dataPosition);



    /**
     * 设置数据并更新界面
     */
    public void setData(List<Data> data) {
        // The list is stored as given, so later changes the caller makes to it appear at the next
        // refresh.
        dataList.setData(data);
        notifyDataSetChanged();
    }

    /**
     * 获取data
     *
     * @return data
     */
    public List<Data> getData() {
        return dataList.getData();
    }

    /**
     * 尾部添加数据。
     *
     * @param data 指定Data。
     */
    public void addData(List<Data> data) {
        if (null != data)
        {
            // A null list is first replaced with a new ArrayList so that addAll has a target.
            if (dataList.getData() == null)
                dataList.setData(new ArrayList<Data>());
            dataList.getData().addAll(data);
            notifyDataSetChanged();
        }
    }

    public void addFooter(int viewType, @NonNull BaseViewHolder holder, @Nullable Object data) {
        addFooter(viewType, holder, data, true);
    }

    public void addFooter(int viewType, @NonNull BaseViewHolder holder, @Nullable Object data, boolean refresh) {
        // The footer is appended after earlier footers and also mapped by type, so
        // onCreateViewHolder can return its holder.
        ItemWrapper wrapper = new ItemWrapper(viewType, holder, data);
        dataList.addFooter(wrapper);
        if (extraViews == null) {
            extraViews = new SparseArrayCompat<>();
        }
        extraViews.put(viewType, wrapper);
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    public void removeFooter(int viewType) {
        if (extraViews != null) {
            ItemWrapper wrapper = extraViews.get(viewType);
            // An unknown type is ignored with no refresh; a found footer is unmapped and then
            // removed from the row list.
            if (wrapper != null) {
                extraViews.remove(viewType);
                dataList.removeFooter(wrapper);
                notifyDataSetChanged();
            }
        }
    }

    public void setEmptyView(int viewType, @NonNull BaseViewHolder holder, @Nullable Object data) {
        ItemWrapper wrapper = new ItemWrapper(viewType, holder, data);
        // Setting the wrapper alone does not show it; DataList also needs setEmptyEnabled(true)
        // and no data.
        dataList.setEmptyItem(wrapper);
        if (extraViews == null) {
            extraViews = new SparseArrayCompat<>();
        }
        extraViews.put(viewType, wrapper);
        notifyDataSetChanged();
    }

    public void setEmptyEnabled(boolean enabled) {
        dataList.setEmptyEnabled(enabled);
        notifyDataSetChanged();
    }

    public DataList<Data> getDataList() {
        return dataList;
    }

}
