/*
 * Volley request that decodes the body as UTF-8, runs it through ResponseUtil.preprocess and
 * parses it with Gson into the given class. Delayed delivery comes from DelayedRequest.
 */
package com.valroren.huitao.network;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valroren.huitao.util.ResponseUtil;

import java.io.UnsupportedEncodingException;

public class GsonRequest<T> extends DelayedRequest<T> {
    private Gson gson;

    private Class<T> clazz;

    public GsonRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.clazz = clazz;
        gson = new Gson();
        Log.d("GsonClassRequest", "GsonClassRequest: " + url);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result;
        try {
            String jsonString = new String(response.data, "UTF-8");
            jsonString = ResponseUtil.preprocess(jsonString);
            // 空字符串的 data 字段改为 null，避免解析失败
            if (!TextUtils.isEmpty(jsonString) && jsonString.contains("\"data\":\"\""))
                jsonString = jsonString.replace("\"data\":\"\"", "\"data\":null");

            // The rewrite above is a plain text match: it fires only on "data":"" with no spaces,
            // and it hits any key named data, nested ones too. For example,
            // {"er_code":1,"data":""} becomes {"er_code":1,"data":null}. An empty body makes Gson
            // return null, which passes through as a success holding null.
            result = Response.success(gson.fromJson(jsonString, clazz),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Decoding and JSON syntax errors both become a ParseError, delivered through the
            // error listener.
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }
}
