/*
 * Holds one decoded goods-list response: three status strings and a list of GoodsItem entries,
 * each a flat set of string fields plus a transient serverPosition. Numbers such as prices and
 * sales are kept as text here and are only parsed where they are compared, in SortComparators.
 * Both classes are Serializable, so a response or a single item can pass through Java
 * serialization; serverPosition is not written and reads back as 0 afterwards, so a caller that
 * needs it must set it again.
 */
package com.valroren.huitao.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsListResponse implements Serializable {



    /**
     * Status, msg and dialog are plain strings with no checks here; each stays null until its
     * setter is called.
     */
    private String status;
    private String msg;
    private String dialog;
    /**
     * Null until setData is called; getData returns this same list object, so changes a caller
     * makes to it show up in this response.
     */
    private List<GoodsItem> data;

    public List<GoodsItem> getData() {
        return data;
    }

    public void setData(List<GoodsItem> data) {
        this.data = data;
    }

    public String getDialog() {
        return dialog;
    }

    public void setDialog(String dialog) {
        this.dialog = dialog;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Serializable on its own so a single item can be passed without its response; every field but
     * serverPosition is a String that stays null until set.
     */
    public static class GoodsItem implements Serializable {

        private String cate_id;
        private String cate_name;
        private String commission_type;
        private String commission_type_name;
        private String goods_id;
        private String goods_name;
        private String goods_url;
        private String id;
        private String pic;
        /**
         * Price, price_after_coupons and price_coupons are text; SortComparators reads the last
         * two with Double.valueOf and ranks any value that fails to parse as 0, e.g. "19.9" ranks
         * as 19.9 but null or "" ranks like a free item.
         */
        private String price;
        private String price_after_coupons;
        private String price_coupons;
        private String quan_expired_time;
        private String quan_guid_content;
        private String quan_id;
        private String quan_ling;
        private String quan_link;
        private String quan_note;
        private String quan_qq_img;
        private String quan_shengyu;
        private String quan_zhong;
        private String rate;
        /**
         * Sales is read with Integer.valueOf when sorting, so only plain whole numbers count:
         * "1200" ranks as 1200, while "1.2" or "1,200" rank as 0.
         */
        private String sales;
        private String seller_id;
        /**
         * Transient, so Java serialization skips it, as does Gson under its default settings. The
         * 综合 comparator in SortComparators sorts ascending on it, so it must be set per item, e.g.
         * to the list index, to restore the received order; if never set, every item holds 0 and
         * that comparator ranks all items equal.
         */
        private transient int serverPosition;
        private String src;

        public String getCate_id() {
            return cate_id;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public String getCommission_type() {
            return commission_type;
        }

        public void setCommission_type(String commission_type) {
            this.commission_type = commission_type;
        }

        public String getCommission_type_name() {
            return commission_type_name;
        }

        public void setCommission_type_name(String commission_type_name) {
            this.commission_type_name = commission_type_name;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_url() {
            return goods_url;
        }

        public void setGoods_url(String goods_url) {
            this.goods_url = goods_url;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPrice_after_coupons() {
            return price_after_coupons;
        }

        public void setPrice_after_coupons(String price_after_coupons) {
            this.price_after_coupons = price_after_coupons;
        }

        public String getPrice_coupons() {
            return price_coupons;
        }

        public void setPrice_coupons(String price_coupons) {
            this.price_coupons = price_coupons;
        }

        public String getQuan_expired_time() {
            return quan_expired_time;
        }

        public void setQuan_expired_time(String quan_expired_time) {
            this.quan_expired_time = quan_expired_time;
        }

        public String getQuan_guid_content() {
            return quan_guid_content;
        }

        public void setQuan_guid_content(String quan_guid_content) {
            this.quan_guid_content = quan_guid_content;
        }

        public String getQuan_id() {
            return quan_id;
        }

        public void setQuan_id(String quan_id) {
            this.quan_id = quan_id;
        }

        public String getQuan_ling() {
            return quan_ling;
        }

        public void setQuan_ling(String quan_ling) {
            this.quan_ling = quan_ling;
        }

        public String getQuan_link() {
            return quan_link;
        }

        public void setQuan_link(String quan_link) {
            this.quan_link = quan_link;
        }

        public String getQuan_note() {
            return quan_note;
        }

        public void setQuan_note(String quan_note) {
            this.quan_note = quan_note;
        }

        public String getQuan_qq_img() {
            return quan_qq_img;
        }

        public void setQuan_qq_img(String quan_qq_img) {
            this.quan_qq_img = quan_qq_img;
        }

        public String getQuan_shengyu() {
            return quan_shengyu;
        }

        public void setQuan_shengyu(String quan_shengyu) {
            this.quan_shengyu = quan_shengyu;
        }

        public String getQuan_zhong() {
            return quan_zhong;
        }

        public void setQuan_zhong(String quan_zhong) {
            this.quan_zhong = quan_zhong;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getSales() {
            return sales;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        public String getSeller_id() {
            return seller_id;
        }

        public void setSeller_id(String seller_id) {
            this.seller_id = seller_id;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        /**
         * Returns 0 until setServerPosition is called, and again after the item is deserialized.
         */
        public int getServerPosition() {
            return serverPosition;
        }

        /**
         * Call once per item after loading, e.g. item i of the list gets i, so that sorting by 综合
         * can later put the list back in that order.
         */
        public void setServerPosition(int serverPosition) {
            this.serverPosition = serverPosition;
        }
    }
}
