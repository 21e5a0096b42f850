package com.valroren.huitao;

import android.view.ViewGroup;

import com.valroren.huitao.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsWithThreeBottomTabs() throws Exception {
        AppRun.startServer();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.layout_tab);
        assertEquals(3, tabs.getChildCount());
    }
}
