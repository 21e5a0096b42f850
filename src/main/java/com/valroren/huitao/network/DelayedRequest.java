/*
 * Volley request base that can hold back its result until at least delayMs have passed since
 * construction, posting late deliveries on a caller-supplied Handler. Subclasses supply the
 * parsing. setDelivery must be called before the result arrives for the delay to apply, and cancel
 * removes a pending delayed success from the Handler.
 */
package com.valroren.huitao.network;

import android.os.Handler;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

// 设置 Handler 和延时后，结果至少在请求创建 delayMs 毫秒之后才回调
public abstract class DelayedRequest<T> extends Request<T> {
    private final Response.Listener<T> listener;
    private final Response.ErrorListener errorListener;
    private Handler handler;
    private int delayMs = 0;
    /**
     * Holds only the most recent delayed success runnable, so cancel has something to remove from
     * the Handler.
     */
    private Runnable pendingDelivery;
    /**
     * Set once in the constructor, so the delay is measured from creation, not from when the
     * request is queued or sent.
     */
    private long startTime;
    protected String url;

    public DelayedRequest(int method, String url, Response.Listener<T> listener,
                          Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.errorListener = errorListener;
        this.url = url;
        startTime = System.currentTimeMillis();
    }

    public void setDelivery(Handler handler, int delayMs) {
        this.handler = handler;
        this.delayMs = delayMs;
    }

    @Override
    public void cancel() {
        super.cancel();
        if (handler != null && pendingDelivery != null) {
            handler.removeCallbacks(pendingDelivery);
        }
    }

    @Override
    public void deliverError(final VolleyError error) {
        // 任何一个为空都直接执行
        if (handler == null || delayMs <= 0) {
            // With no Handler or a non-positive delay, the error is delivered right away on the
            // calling thread.
            getErrorListener().onErrorResponse(error);
        } else {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime >= delayMs) {
                errorListener.onErrorResponse(error);
            } else {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        errorListener.onErrorResponse(error);
                    }
                };
                handler.postDelayed(runnable, delayMs - elapsedTime);
            }

        }
    }

    @Override
    protected void deliverResponse(T response) {
        // 任何一个为空都直接执行
        if (handler == null || delayMs <= 0) {
            listener.onResponse(response);
        } else {
            // For example, with delayMs 500 and a reply after 200 ms, the listener is posted 300
            // ms later; a reply after 600 ms is delivered at once.
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime >= delayMs) {
                listener.onResponse(response);
            } else {
                pendingDelivery = new DelayedDelivery(response);
                handler.postDelayed(pendingDelivery, delayMs - elapsedTime);
            }
        }
    }

    private class DelayedDelivery implements Runnable {
        private T response;

        private DelayedDelivery(T response) {
            this.response = response;
        }

        @Override
        public void run() {
            listener.onResponse(response);
        }
    }

}
