/*
 * Builds request URLs for three goods-list services as plain strings, one nested class per
 * service. Each class appends its own key parameter through withAppKey, and the getters add
 * endpoint parameters after it with a leading '&'.
 */
package com.valroren.huitao.helper;

import android.net.Uri;

import java.util.HashMap;

public class ApiUrls {
    public static class DataokeApi {
        /**
         * The url passed in must already end in '?' or '&', because the key part is appended with
         * no separator.
         */
        public static String withAppKey(String url) {
            return url + "appkey=DATAOKE_APP_KEY&v=2";
        }

        public static String getTotalUrl() {
            return DataokeApi.withAppKey("http://api.dataoke.com/index.php?r=Port/index&type=total&");
        }

        public static String getTop100Url() {
            return DataokeApi.withAppKey("http://api.dataoke.com/index.php?r=Port/index&type=top100&");
        }

        public static String getPaoliangUrl() {
            return DataokeApi.withAppKey("http://api.dataoke.com/index.php?r=Port/index&type=paoliang&");
        }
    }

    public static class QingtaokeUrls {
        public static String withAppKey(String url) {
            return url + "app_key=QINGTAOKE_APP_KEY&v=1.0";
        }

        public static String getListUrl() {
            return QingtaokeUrls.withAppKey("http://openapi.qingtaoke.com/qingsoulist?");
        }
    }

    public static class MiaoSayUrls {
        /**
         * Maps the four sort labels that SortComparators.getComparator also accepts to query
         * fragments; 综合 maps to "" so no sort parameter is sent, and the others start with '&' so
         * they can be appended as they are.
         */
        private static HashMap<String, String> sortParams = new HashMap<>();

        static {
            sortParams.put("综合", "");
            sortParams.put("销量", "&sort=sales&sort_type=desc");
            sortParams.put("价格", "&sort=real_price&sort_type=asc");
            sortParams.put("券面额", "&sort=coupon&sort_type=desc");
        }

        public static String withAppKey(String url) {
            return url + "appkey=TKJIDI_APP_KEY";
        }

        public static String getListUrl(int page) {
            return withAppKey("http://api.tkjidi.com/mmsList?") + "&page=" + page;
        }

        /**
         * clsId "0" asks for type www_lingquan with no cid; any other id, e.g. "5", gives
         * type=classify&cid=5, inserted as given without encoding.
         */
        public static String getClassifyUrl(String clsId, int page) {
            if ("0".equals(clsId)) {
                return MiaoSayUrls.withAppKey("http://api.tkjidi.com/getGoodsLink?") + "&type=www_lingquan&page=" + page;
            } else {
                return MiaoSayUrls.withAppKey("http://api.tkjidi.com/getGoodsLink?") + "&type=classify&cid=" + clsId + "&page=" + page;
            }
        }

        /**
         * keyword is percent-encoded by Uri.encode so spaces and non-ASCII text survive in the
         * query; sortType should be one of the four sortParams keys, whose fragment is appended
         * last.
         */
        public static String searchUrl(String keyword, int page, String sortType) {
            String valueCode = Uri.encode(keyword);
            String sort = sortParams.get(sortType);

            return withAppKey("http://api.tkjidi.com/getGoodsLink?")
                    + "&type=" + "so" + "&keyword=" + valueCode + "&page=" + page
                    + sort;
        }
    }
}
