/*
 * Tests the network layer under Robolectric: how GsonRequest parses bodies, how its own handler
 * and delay hold back Volley deliveries, and two static BaiChuanTrade helpers. Deliveries go
 * through a real ExecutorDelivery on the main looper. idle advances the paused looper's clock, so
 * the tests can step through the delays. Both listeners of each request add into one list, so its
 * size counts successes and errors alike.
 */
package com.valroren.huitao;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.baichuan.android.trade.model.OpenType;
import com.android.volley.ExecutorDelivery;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valroren.huitao.bean.GoodsListResponse;
import com.valroren.huitao.network.GsonRequest;
import com.valroren.huitao.third.baichuan.BaiChuanTrade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {
    private final List<Object> delivered = new ArrayList<>();
    /**
     * Posts onto the main looper, so nothing is delivered until idle runs it.
     */
    private final ExecutorDelivery volley = new ExecutorDelivery(new Handler(Looper.getMainLooper()));

    private GsonRequest<GoodsListResponse> request(Handler handler, int delayMs) {
        GsonRequest<GoodsListResponse> r = new GsonRequest<>(Request.Method.GET, "http://127.0.0.1/x",
                GoodsListResponse.class, delivered::add, delivered::add);
        r.setDelivery(handler, delayMs);
        return r;
    }

    private Response<GoodsListResponse> parse(String body) {
        // An anonymous subclass exposes the protected parseNetworkResponse to the test.
        return new GsonRequest<GoodsListResponse>(Request.Method.GET, "http://127.0.0.1/x",
                GoodsListResponse.class, null, null) {
            Response<GoodsListResponse> run() {
                return parseNetworkResponse(new NetworkResponse(body.getBytes(StandardCharsets.UTF_8)));
            }
        }.run();
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void gsonRequestParsesBodies() {
        // An empty string where data is expected still parses as a success, with null data and the
        // message kept.
        Response<GoodsListResponse> empty = parse("{\"status\":\"0\",\"msg\":\"无\",\"data\":\"\"}");
        assertTrue(empty.isSuccess());
        assertEquals("无", empty.result.getMsg());
        assertNull(empty.result.getData());
        // A leading byte order mark and surrounding whitespace are tolerated.
        Response<GoodsListResponse> bom = parse("\uFEFF {\"status\":\"1\",\"data\":[{\"goods_id\":\"7\"}]} \n");
        assertEquals("7", bom.result.getData().get(0).getGoods_id());
        // Truncated JSON comes back as a ParseError in the response instead of being thrown.
        assertTrue(parse("{\"status\":\"1\",\"data\":").error instanceof ParseError);
    }

    @Test
    public void deliveryWaitsForTheDelayOnTheHandler() {
        Handler handler = new Handler(Looper.getMainLooper());
        // Both requests delay 5000 ms on the handler: after 3000 ms nothing has arrived, and after
        // 5100 ms in total both the success and the error have.
        GsonRequest<GoodsListResponse> ok = request(handler, 5000);
        volley.postResponse(ok, Response.success(new GoodsListResponse(), null));
        VolleyError error = new VolleyError("down");
        volley.postError(request(handler, 5000), error);
        idle(3000);
        assertTrue(delivered.isEmpty());
        idle(2100);
        assertEquals(2, delivered.size());
        assertTrue(delivered.contains(error));

        delivered.clear();
        // Without a handler the 5000 ms delay is not applied, and a zero delay on a handler
        // delivers at once, so both arrive within 10 ms.
        volley.postResponse(request(null, 5000), Response.success(new GoodsListResponse(), null));
        volley.postResponse(request(handler, 0), Response.success(new GoodsListResponse(), null));
        idle(10);
        assertEquals(2, delivered.size());
    }

    @Test
    public void cancelBeforeDeliveryDeliversNothing() {
        GsonRequest<GoodsListResponse> late = request(new Handler(Looper.getMainLooper()), 5000);
        volley.postResponse(late, Response.success(new GoodsListResponse(), null));
        idle(1000);
        // Cancelled at 1000 ms, before its 5000 ms delay runs out, the request delivers nothing
        // even after 11000 ms in total.
        late.cancel();
        idle(10000);
        assertTrue(delivered.isEmpty());
    }

    @Test
    public void couponUrlTakesEitherActivityParameter() {
        // The expected URL tail shared by both cases.
        String tail = "&pid=YOUR_TAOKE_PID&itemId=560000000001&nowake=1";
        assertEquals("http://uland.taobao.com/coupon/edetail?activityId=a1" + tail, BaiChuanTrade.buildCouponUrl(
                "https://shop.m.taobao.com/shop/coupon.htm?seller_id=2&activity_id=a1", "560000000001"));
        // When both activityId and activity_id are present, activityId's value b2 is taken.
        assertEquals("http://uland.taobao.com/coupon/edetail?activityId=b2" + tail, BaiChuanTrade.buildCouponUrl(
                "https://uland.taobao.com/quan?activityId=b2&activity_id=c3", "560000000001"));
    }

    @Test
    public void openTypeCodes() {
        // Null, 0 and the unknown code 9 fall back to Auto; 1 and 3 map to Native; 2 and 4 map to
        // H5.
        assertEquals(OpenType.Auto, BaiChuanTrade.parseOpenType(null));
        assertEquals(OpenType.Auto, BaiChuanTrade.parseOpenType("0"));
        assertEquals(OpenType.Native, BaiChuanTrade.parseOpenType("1"));
        assertEquals(OpenType.Native, BaiChuanTrade.parseOpenType("3"));
        assertEquals(OpenType.H5, BaiChuanTrade.parseOpenType("2"));
        assertEquals(OpenType.H5, BaiChuanTrade.parseOpenType("4"));
        assertEquals(OpenType.Auto, BaiChuanTrade.parseOpenType("9"));
    }
}
