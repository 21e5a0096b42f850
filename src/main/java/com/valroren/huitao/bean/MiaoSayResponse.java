package com.valroren.huitao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Gson-mapped list of posts; field names must match the JSON keys.
 */
public class MiaoSayResponse implements Serializable {
    private List<MiaoSayItem> data;

    public List<MiaoSayItem> getData() {
        return data;
    }

    /**
     * One post: its title and its HTML body.
     */
    public static class MiaoSayItem implements Serializable {
        private String title;
        private String body;

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
