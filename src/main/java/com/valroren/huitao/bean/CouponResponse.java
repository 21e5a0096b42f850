/*
 * Gson model for a paged coupon-goods reply: an error code and message, plus a data page holding a
 * goods list and a total. Gson matches fields to JSON keys by exact name with no renaming
 * annotations, so renaming a field silently leaves it null or zero. Every class here is
 * Serializable, and the nested types must stay so or serializing the outer object fails.
 */
package com.valroren.huitao.bean;

import java.io.Serializable;
import java.util.List;

public class CouponResponse implements Serializable {

    /**
     * When the reply comes through GsonRequest, a data value of empty string is rewritten to null
     * before parsing; a missing key is also null, so callers must null-check this page.
     */
    private CouponGoodsPage data;
    /**
     * A missing key leaves 0, which callers cannot tell apart from an explicit 0 in the reply.
     */
    private int er_code;
    /**
     * Null when the key is absent.
     */
    private String er_msg;

    /**
     * total is parsed separately from list, so nothing here makes it equal list.size().
     */
    public static class CouponGoodsPage implements Serializable {
        /**
         * Null, not empty, when the key is missing, so check before iterating.
         */
        private List<CouponGoods> list;
        private int total;

        public List<CouponGoods> getList() {
            return list;
        }

        public void setList(List<CouponGoods> list) {
            this.list = list;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    /**
     * Every field is a String, including prices, counts and times. Gson accepts both quoted and
     * bare numeric JSON values into them, so callers must parse the text and handle null or
     * non-numeric values.
     */
    public static class CouponGoods implements Serializable {

        /**
         * Getter and setter names mirror the snake_case keys only by convention; parsing depends
         * on the field names, not on these methods.
         */
        private String goods_short_title;
        private String goods_price;
        private String goods_id;
        private String is_tmall;
        private String coupon_id;
        private String coupon_type;
        /**
         * Prices stay as text, so arithmetic needs parsing first: for example "30" and "10"
         * through Double.parseDouble give 30.0 and 10.0, and their difference is 20.0.
         */
        private String coupon_price;
        private String coupon_number;
        private String coupon_over;
        private String coupon_limit;
        /**
         * Start and end times are opaque strings with no format enforced here, so any comparison
         * must parse them first.
         */
        private String coupon_start_time;
        private String coupon_end_time;
        private String goods_title;
        private String goods_introduce;
        private String coupon_condition;
        private String goods_sales;
        private String goods_cat;
        private String goods_pic;
        private String seller_id;
        private String commission;
        private String coupon_is_check;
        private String commission_type;
        private String commission_link;

        public String getGoods_short_title() {
            return goods_short_title;
        }

        public void setGoods_short_title(String goods_short_title) {
            this.goods_short_title = goods_short_title;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getIs_tmall() {
            return is_tmall;
        }

        public void setIs_tmall(String is_tmall) {
            this.is_tmall = is_tmall;
        }

        public String getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(String coupon_id) {
            this.coupon_id = coupon_id;
        }

        public String getCoupon_type() {
            return coupon_type;
        }

        public void setCoupon_type(String coupon_type) {
            this.coupon_type = coupon_type;
        }

        public String getCoupon_price() {
            return coupon_price;
        }

        public void setCoupon_price(String coupon_price) {
            this.coupon_price = coupon_price;
        }

        public String getCoupon_number() {
            return coupon_number;
        }

        public void setCoupon_number(String coupon_number) {
            this.coupon_number = coupon_number;
        }

        public String getCoupon_over() {
            return coupon_over;
        }

        public void setCoupon_over(String coupon_over) {
            this.coupon_over = coupon_over;
        }

        public String getCoupon_limit() {
            return coupon_limit;
        }

        public void setCoupon_limit(String coupon_limit) {
            this.coupon_limit = coupon_limit;
        }

        public String getCoupon_start_time() {
            return coupon_start_time;
        }

        public void setCoupon_start_time(String coupon_start_time) {
            this.coupon_start_time = coupon_start_time;
        }

        public String getCoupon_end_time() {
            return coupon_end_time;
        }

        public void setCoupon_end_time(String coupon_end_time) {
            this.coupon_end_time = coupon_end_time;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
        }

        public String getGoods_introduce() {
            return goods_introduce;
        }

        public void setGoods_introduce(String goods_introduce) {
            this.goods_introduce = goods_introduce;
        }

        public String getCoupon_condition() {
            return coupon_condition;
        }

        public void setCoupon_condition(String coupon_condition) {
            this.coupon_condition = coupon_condition;
        }

        public String getGoods_sales() {
            return goods_sales;
        }

        public void setGoods_sales(String goods_sales) {
            this.goods_sales = goods_sales;
        }

        public String getGoods_cat() {
            return goods_cat;
        }

        public void setGoods_cat(String goods_cat) {
            this.goods_cat = goods_cat;
        }

        public String getGoods_pic() {
            return goods_pic;
        }

        public void setGoods_pic(String goods_pic) {
            this.goods_pic = goods_pic;
        }

        public String getSeller_id() {
            return seller_id;
        }

        public void setSeller_id(String seller_id) {
            this.seller_id = seller_id;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public String getCoupon_is_check() {
            return coupon_is_check;
        }

        public void setCoupon_is_check(String coupon_is_check) {
            this.coupon_is_check = coupon_is_check;
        }

        public String getCommission_type() {
            return commission_type;
        }

        public void setCommission_type(String commission_type) {
            this.commission_type = commission_type;
        }

        public String getCommission_link() {
            return commission_link;
        }

        public void setCommission_link(String commission_link) {
            this.commission_link = commission_link;
        }
    }

    public CouponGoodsPage getData() {
        return data;
    }

    /**
     * Gson writes fields directly by reflection rather than through these setters, so logic added
     * to a setter will not run during parsing.
     */
    public void setData(CouponGoodsPage data) {
        this.data = data;
    }

    public int getEr_code() {
        return er_code;
    }

    public void setEr_code(int er_code) {
        this.er_code = er_code;
    }

    public String getEr_msg() {
        return er_msg;
    }

    public void setEr_msg(String er_msg) {
        this.er_msg = er_msg;
    }
}
