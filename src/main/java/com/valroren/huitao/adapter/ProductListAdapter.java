/*
 * Binds goods list items to item_main rows and can reorder them by a sort key.
 * ProductViewHolder.create looks up the row views once; onBindItemViewHolder fills them from a
 * GoodsItem and wires item clicks through the base adapter. sortBy sorts the list from getData in
 * place with a comparator from SortComparators and redraws the whole list.
 */
package com.valroren.huitao.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valroren.huitao.R;
import com.valroren.huitao.bean.GoodsListResponse;
import com.valroren.huitao.helper.SortComparators;
import com.valroren.huitao.util.MoneyFormat;
import com.valroren.huitao.util.UrlUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ProductListAdapter extends BaseRecyclerAdapter<ProductViewHolder, GoodsListResponse.GoodsItem> {
    /**
     * Empty until the first sortBy; kept so a repeat call with the same key does nothing unless
     * forced.
     */
    private String sortKey = "";

    public ProductListAdapter(@Nullable List<GoodsListResponse.GoodsItem> data) {
        super(data);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return ProductViewHolder.create(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(final ProductViewHolder holder, int position, GoodsListResponse.GoodsItem item) {
        loadImage(holder.image, UrlUtil.normalizeUrl(item.getPic()));
        holder.title.setText(item.getGoods_name());
        holder.subTitle.setText(item.getQuan_guid_content());
        // The coupon amount uses the false form of formatPrice, the after-coupon and original
        // prices the true form.
        holder.couponPrice.setText(MoneyFormat.formatPrice(item.getPrice_coupons(), false) + "");
        holder.price.setText(MoneyFormat.formatPrice(item.getPrice_after_coupons(),true));
        holder.originalPrice.setText(MoneyFormat.formatPrice(item.getPrice(), true));
        holder.salesCount.setText(item.getSales()+ "");
        // Only src equal to "1" gets the Tmall badge; any other value, null included, gets the
        // Taobao one.
        holder.tmallBadge.setImageResource("1".equals(item.getSrc()) ? R.drawable.ic_tm : R.drawable.ic_tb);
        // setFlags replaces all paint flags with strike-through, which drops anti-aliasing; the
        // next line turns it back on.
        holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 划掉原价
        holder.originalPrice.getPaint().setAntiAlias(true);
        setItemClickListeners(position, holder.rootLayout);
    }

    /**
     * Example: calling with key k and force false twice sorts only once; force true resorts, e.g.
     * after new data arrived. The key is recorded even when the list is null or no comparator
     * exists, so a later unforced call with that key stays a no-op.
     */
    public void sortBy(String key, boolean force) {
        if (!key.equals(sortKey) || force) {
            sortKey = key;
            List<GoodsListResponse.GoodsItem> list = getData();
            if (list != null && !TextUtils.isEmpty(key)) {
                Comparator<GoodsListResponse.GoodsItem> comparator = SortComparators.getComparator(key);
                if (comparator != null) {
                    Collections.sort(list, comparator);
                    // The whole list is redrawn since every position may have moved.
                    notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void setData(List<GoodsListResponse.GoodsItem> data) {
        super.setData(data);
    }

    @Override
    public void addData(List<GoodsListResponse.GoodsItem> data) {
        super.addData(data);
    }

    @Override
    public int getDataItemViewType(int dataPosition) {
        // Every row uses one view type.
        return 0;
    }
}

/**
 * Fields stay null until create fills them from item_main's ids.
 */
class ProductViewHolder extends RecyclerView.ViewHolder {
    TextView title, subTitle, price, couponPrice, originalPrice, secondaryPrice;
    ImageView tmallBadge, image;
    FrameLayout couponLayout, rootLayout;
    TextView salesCount;

    public ProductViewHolder(View itemView) {
        super(itemView);
    }

    public static ProductViewHolder create(View itemView) {
        ProductViewHolder holder = new ProductViewHolder(itemView);
        holder.rootLayout = (FrameLayout) itemView.findViewById(R.id.layout_root);
        holder.image = (ImageView) itemView.findViewById(R.id.iv_image);
        holder.title = (TextView) itemView.findViewById(R.id.tv_title);
        holder.subTitle = (TextView) itemView.findViewById(R.id.tv_sub_title);
        holder.couponLayout = (FrameLayout) itemView.findViewById(R.id.layout_coupon);
        holder.couponPrice = (TextView) itemView.findViewById(R.id.tv_coupon_price);
        holder.price = (TextView) itemView.findViewById(R.id.tv_price);
        holder.secondaryPrice = (TextView) itemView.findViewById(R.id.tv_price2);
        holder.originalPrice = (TextView) itemView.findViewById(R.id.tv_org_price);
        holder.tmallBadge = (ImageView) itemView.findViewById(R.id.iv_is_tm);
        holder.salesCount = (TextView) itemView.findViewById(R.id.tv_sales_num);
        return holder;
    }
}
