/*
 * Binds Qingtaoke coupon goods to the shared item_main rows, much as the Dataoke adapter does.
 * This reply carries its prices and its Tmall flag as strings. The price after coupon is worked
 * out by priceAfterCoupon from the goods price and the coupon value; when either does not parse,
 * it falls back to the goods price alone.
 */
package com.valroren.huitao.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valroren.huitao.R;
import com.valroren.huitao.bean.CouponResponse;
import com.valroren.huitao.util.MoneyFormat;
import com.valroren.huitao.util.UrlUtil;

import java.util.List;

/**
 * Qingtaoke coupon goods rows, in the same item layout as ProductListAdapter.
 */
public class QingtaokeAdapter extends BaseRecyclerAdapter<ProductViewHolder, CouponResponse.CouponGoods> {

    public QingtaokeAdapter(@Nullable List<CouponResponse.CouponGoods> data) {
        super(data);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return ProductViewHolder.create(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(ProductViewHolder holder, int position, CouponResponse.CouponGoods item) {
        loadImage(holder.image, UrlUtil.normalizeUrl(item.getGoods_pic()));
        holder.title.setText(item.getGoods_title());
        holder.subTitle.setText(item.getGoods_introduce());
        holder.couponPrice.setText(MoneyFormat.formatPrice(item.getCoupon_price(), false));
        holder.price.setText(priceAfterCoupon(item));
        holder.originalPrice.setText(MoneyFormat.formatPrice(item.getGoods_price(), true));
        holder.salesCount.setText(item.getGoods_sales());
        // Only the string "1" marks a Tmall item, so null or any other value shows the Taobao
        // badge; putting the constant first keeps a null flag from throwing.
        holder.tmallBadge.setImageResource("1".equals(item.getIs_tmall()) ? R.drawable.ic_tm : R.drawable.ic_tb);
        holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 划掉原价
        holder.originalPrice.getPaint().setAntiAlias(true);
        setItemClickListeners(position, holder.rootLayout);
    }

    /**
     * The reply has no price after coupon, so it is the goods price less the coupon value; if
     * either is not a number, the goods price is shown as it is formatted.
     */
    private static String priceAfterCoupon(CouponResponse.CouponGoods item) {
        try {
            // Example: a goods price of "50" and a coupon of "20" give 30.0. parseDouble throws
            // NumberFormatException on text and NullPointerException on null, and the catch below
            // takes both as RuntimeException.
            double price = Double.parseDouble(item.getGoods_price()) - Double.parseDouble(item.getCoupon_price());
            return MoneyFormat.formatPrice(price, true);
        } catch (RuntimeException e) {
            // The fallback is formatted like the original price, with the currency sign; the tests
            // expect a non-numeric string such as "面议" to pass through formatPrice unchanged.
            return MoneyFormat.formatPrice(item.getGoods_price(), true);
        }
    }

    @Override
    public int getDataItemViewType(int dataPosition) {
        return 0;
    }
}
