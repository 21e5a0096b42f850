/*
 * Opens each list fragment inside SingleFragmentActivity, with the AppRun server started, and
 * checks what it shows: the total, the first title, and where a tap or the search button leads.
 * The list, title and text lookups come from GoodsListsTest's helpers. The MiaoSay check reads the
 * expected post body straight from the posts.json file in the folder named by the stub.data system
 * property.
 */
package com.valroren.huitao;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.valroren.huitao.activity.MiaoSayDetailActivity;
import com.valroren.huitao.activity.SingleFragmentActivity;
import com.valroren.huitao.fragment.DataokeFragment;
import com.valroren.huitao.fragment.DebugFragment;
import com.valroren.huitao.fragment.MainTaokejidiFragment;
import com.valroren.huitao.fragment.MiaoSayFragment;
import com.valroren.huitao.fragment.QingtaokeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

import static com.valroren.huitao.GoodsListsTest.list;
import static com.valroren.huitao.GoodsListsTest.text;
import static com.valroren.huitao.GoodsListsTest.titles;
import static com.valroren.huitao.GoodsListsTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The list screens opened through SingleFragmentActivity. */
@RunWith(RobolectricTestRunner.class)
public class OtherListsTest {
    /**
     * Holds the activity built by open, so a test can read the intents it started.
     */
    private SingleFragmentActivity activity;

    /**
     * Starts the AppRun server before the activity is built, and returns the fragment container as
     * the root for view lookups.
     */
    private View open(Class<? extends Fragment> fragment) throws Exception {
        AppRun.startServer();
        Intent intent = SingleFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), fragment, null);
        activity = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
        return activity.findViewById(R.id.container_fragment);
    }

    @Test
    public void dataokeListsAllGoodsWithTheirTotalAndItsSearchButtonOpensTheCategories() throws Exception {
        View root = open(DataokeFragment.class);
        // Waits until the text 36 appears under the root before reading titles.
        waitText(root, "36");
        assertEquals("新款韩版宽松纯棉短袖T恤女", titles(root).get(0));
        // The right-hand button opens another SingleFragmentActivity whose fragmentClass extra
        // names MainTaokejidiFragment.
        root.findViewById(R.id.ib_right).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleFragmentActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(MainTaokejidiFragment.class.getName(), search.getStringExtra("fragmentClass"));
    }

    @Test
    public void qingtaokeListsCouponGoodsWithTheServersTotalAndATapOpensTheCouponDetail() throws Exception {
        View root = open(QingtaokeFragment.class);
        waitText(root, "36");
        // The custom action bar title shows the app name.
        assertEquals(activity.getString(R.string.app_name), text(root, R.id.action_bar_custom_title));
        assertEquals("新款韩版宽松纯棉短袖T恤女", titles(root).get(0));
        // A tap on the first row opens the coupon page as a plain ACTION_VIEW, with the item id in
        // the URL.
        list(root).getChildAt(0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://uland.taobao.com/coupon/edetail?&itemId=560000000001", page.getDataString());
    }

    @Test
    public void miaoSayListsPostsAndATapShowsThePostsBody() throws Exception {
        View root = open(MiaoSayFragment.class);
        waitText(root, "5");
        assertEquals("喵友说", text(root, R.id.action_bar_custom_title));
        assertEquals("夏季T恤怎么挑：看面料、看领口、看版型", titles(root).get(0));
        // Tapping row 1 must open the detail for posts.json entry 1, which is what is compared
        // below.
        list(root).getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The started intent is fed into a real MiaoSayDetailActivity so that its WebView content
        // can be checked.
        MiaoSayDetailActivity detail = Robolectric.buildActivity(MiaoSayDetailActivity.class, intent).setup().get();
        JsonArray posts = new Gson().fromJson(Files.readString(Paths.get(System.getProperty("stub.data"), "posts.json")), JsonArray.class);
        // The post body must be what the WebView last loaded as data with a base URL.
        assertEquals(posts.get(1).getAsJsonObject().get("body").getAsString(),
                shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void debugScreenShowsItsLayout() throws Exception {
        ViewGroup root = (ViewGroup) open(DebugFragment.class);
        // The layout's first child is a TextView reading Debug.
        assertEquals("Debug", ((TextView) root.getChildAt(0)).getText().toString());
    }
}
