/*
 * Binds Dataoke goods items to ProductViewHolder rows inflated from item_main. For each row it
 * loads the picture through Glide after the URL is normalized, sets the texts, and formats three
 * prices with MoneyFormat; only the coupon value is shown without the currency sign. It also sets
 * the sales count and a Tmall or Taobao badge. A tap on a row's root layout is reported by data
 * position to the base class listener, and every item shares one view type.
 */
package com.valroren.huitao.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valroren.huitao.R;
import com.valroren.huitao.bean.GoodsResponse;
import com.valroren.huitao.util.MoneyFormat;
import com.valroren.huitao.util.UrlUtil;

import java.util.List;

/**
 * Dataoke goods rows, in the same item layout as ProductListAdapter.
 */
public class DataokeAdapter extends BaseRecyclerAdapter<ProductViewHolder, GoodsResponse.GoodsItem> {

    public DataokeAdapter(@Nullable List<GoodsResponse.GoodsItem> data) {
        super(data);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // the layout params.
        return ProductViewHolder.create(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(ProductViewHolder holder, int position, GoodsResponse.GoodsItem item) {
        loadImage(holder.image, UrlUtil.normalizeUrl(item.getPic()));
        holder.title.setText(item.getTitle());
        holder.subTitle.setText(item.getIntroduce());
        holder.couponPrice.setText(MoneyFormat.formatPrice(item.getQuan_price(), false));
        holder.price.setText(MoneyFormat.formatPrice(item.getPrice(), true));
        holder.originalPrice.setText(MoneyFormat.formatPrice(item.getOrg_Price(), true));
        // String.valueOf is needed because setText(int) would treat the count as a string resource
        // id.
        holder.salesCount.setText(String.valueOf(item.getSales_num()));
        // Only an isTmall of exactly 1 shows the Tmall badge; any other value shows the Taobao
        // one.
        holder.tmallBadge.setImageResource(item.getIsTmall() == 1 ? R.drawable.ic_tm : R.drawable.ic_tb);
        // setFlags replaces every paint flag, so anti-aliasing has to be set again on the next
        // line; both are applied on each bind because holders are reused.
        holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 划掉原价
        holder.originalPrice.getPaint().setAntiAlias(true);
        setItemClickListeners(position, holder.rootLayout);
    }

    @Override
    public int getDataItemViewType(int dataPosition) {
        return 0;
    }
}
