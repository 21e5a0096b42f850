/*
 * Gson model for a goods-list reply: an info block under data and the items under result. Keys are
 * matched to field names case-sensitively, so GoodsItem's capitalized names such as Cid and
 * D_title must stay spelled exactly like the JSON keys. Unlike CouponGoods, many item fields here
 * are int or double, so a missing key reads as 0 rather than null.
 */
package com.valroren.huitao.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsResponse implements Serializable {
    /**
     * data and result are separate top-level keys; a reply may carry one without the other,
     * leaving the other null.
     */
    private ApiInfo data;
    /**
     * Null when the key is absent; an empty JSON array gives an empty list.
     */
    private List<GoodsItem> result;

    /**
     * May be null, for example after GsonRequest rewrites an empty-string data value to null.
     */
    public ApiInfo getData() {
        return data;
    }

    /**
     * Returns the parsed list itself, so changes a caller makes to it show through this response.
     */
    public List<GoodsItem> getResult() {
        return result;
    }

    public void setData(ApiInfo data) {
        this.data = data;
    }

    public void setResult(List<GoodsItem> result) {
        this.result = result;
    }

    /**
     * total_num is parsed independently of result, so nothing here makes it equal result.size().
     */
    public static class ApiInfo implements Serializable {
        private String api_type;
        private int total_num;
        /**
         * Update content and time are kept as plain strings with no parsing or format check.
         */
        private String update_content;
        private String update_time;

        public String getApi_type() {
            return api_type;
        }

        public int getTotal_num() {
            return total_num;
        }

        public String getUpdate_content() {
            return update_content;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setApi_type(String api_type) {
            this.api_type = api_type;
        }

        public void setTotal_num(int total_num) {
            this.total_num = total_num;
        }

        public void setUpdate_content(String update_content) {
            this.update_content = update_content;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }
    }

    /**
     * Fields are filled by Gson reflection, not through the setters below, so the setters matter
     * only to code that builds items by hand.
     */
    public static class GoodsItem implements Serializable {

        /**
         * Primitive ints and doubles default to 0 and 0.0 when a key is missing, so a zero cannot
         * be told apart from an absent value.
         */
        private int Cid;
        private double Commission;
        private double Commission_jihua;
        private double Commission_queqiao;
        private String D_title;
        private double Dsr;
        private String GoodsID;
        private int ID;
        private String Introduce;
        /**
         * Int-typed flags such as IsTmall and Jihua_shenhe accept JSON numbers or quoted numeric
         * strings; any other value makes Gson fail the whole parse.
         */
        private int IsTmall;
        private String Jihua_link;
        private int Jihua_shenhe;
        /**
         * Prices are doubles, so sums and differences can pick up binary rounding error (0.1 + 0.2
         * gives 0.30000000000000004); round when formatting for display.
         */
        private double Org_Price;
        private String Pic;
        private double Price;
        /**
         * Coupon condition, id, links and time are kept as raw strings; Quan_time is not parsed
         * here, so any date comparison must parse it first.
         */
        private String Quan_condition;
        private String Quan_id;
        private String Quan_link;
        private String Quan_m_link;
        private double Quan_price;
        private int Quan_receive;
        private int Quan_surplus;
        private String Quan_time;
        private String Que_siteid;
        /**
         * An int, so a JSON value above 2147483647 or with a fractional part makes the whole parse
         * fail.
         */
        private int Sales_num;
        private String SellerID;
        private String Title;

        public int getCid() {
            return Cid;
        }

        public double getCommission() {
            return Commission;
        }

        public double getCommission_jihua() {
            return Commission_jihua;
        }

        public double getCommission_queqiao() {
            return Commission_queqiao;
        }

        public String getD_title() {
            return D_title;
        }

        public double getDsr() {
            return Dsr;
        }

        public String getGoodsID() {
            return GoodsID;
        }

        public int getID() {
            return ID;
        }

        public String getIntroduce() {
            return Introduce;
        }

        public int getIsTmall() {
            return IsTmall;
        }

        public String getJihua_link() {
            return Jihua_link;
        }

        public int getJihua_shenhe() {
            return Jihua_shenhe;
        }

        public double getOrg_Price() {
            return Org_Price;
        }

        public String getPic() {
            return Pic;
        }

        public double getPrice() {
            return Price;
        }

        public String getQuan_condition() {
            return Quan_condition;
        }

        public String getQuan_id() {
            return Quan_id;
        }

        public String getQuan_link() {
            return Quan_link;
        }

        public String getQuan_m_link() {
            return Quan_m_link;
        }

        public double getQuan_price() {
            return Quan_price;
        }

        public int getQuan_receive() {
            return Quan_receive;
        }

        public int getQuan_surplus() {
            return Quan_surplus;
        }

        public String getQuan_time() {
            return Quan_time;
        }

        public String getQue_siteid() {
            return Que_siteid;
        }

        public int getSales_num() {
            return Sales_num;
        }

        public String getSellerID() {
            return SellerID;
        }

        public String getTitle() {
            return Title;
        }

        public void setCid(int Cid) {
            this.Cid = Cid;
        }

        public void setCommission(double Commission) {
            this.Commission = Commission;
        }

        public void setCommission_jihua(double Commission_jihua) {
            this.Commission_jihua = Commission_jihua;
        }

        public void setCommission_queqiao(double Commission_queqiao) {
            this.Commission_queqiao = Commission_queqiao;
        }

        public void setD_title(String D_title) {
            this.D_title = D_title;
        }

        public void setDsr(double Dsr) {
            this.Dsr = Dsr;
        }

        public void setGoodsID(String GoodsID) {
            this.GoodsID = GoodsID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public void setIntroduce(String Introduce) {
            this.Introduce = Introduce;
        }

        public void setIsTmall(int IsTmall) {
            this.IsTmall = IsTmall;
        }

        public void setJihua_link(String Jihua_link) {
            this.Jihua_link = Jihua_link;
        }

        public void setJihua_shenhe(int Jihua_shenhe) {
            this.Jihua_shenhe = Jihua_shenhe;
        }

        public void setOrg_Price(double Org_Price) {
            this.Org_Price = Org_Price;
        }

        public void setPic(String Pic) {
            this.Pic = Pic;
        }

        public void setPrice(double Price) {
            this.Price = Price;
        }

        public void setQuan_condition(String Quan_condition) {
            this.Quan_condition = Quan_condition;
        }

        public void setQuan_id(String Quan_id) {
            this.Quan_id = Quan_id;
        }

        public void setQuan_link(String Quan_link) {
            this.Quan_link = Quan_link;
        }

        public void setQuan_m_link(String Quan_m_link) {
            this.Quan_m_link = Quan_m_link;
        }

        public void setQuan_price(double Quan_price) {
            this.Quan_price = Quan_price;
        }

        public void setQuan_receive(int Quan_receive) {
            this.Quan_receive = Quan_receive;
        }

        public void setQuan_surplus(int Quan_surplus) {
            this.Quan_surplus = Quan_surplus;
        }

        public void setQuan_time(String Quan_time) {
            this.Quan_time = Quan_time;
        }

        public void setQue_siteid(String Que_siteid) {
            this.Que_siteid = Que_siteid;
        }

        public void setSales_num(int Sales_num) {
            this.Sales_num = Sales_num;
        }

        public void setSellerID(String SellerID) {
            this.SellerID = SellerID;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }
    }
}
