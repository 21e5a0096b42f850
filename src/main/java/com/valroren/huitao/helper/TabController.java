/*
 * Shows one of several fragments at a time and marks the matching tab view as selected. init pairs
 * the i-th child of a container with the i-th fragment and wires each child's click to selectTab,
 * then to an optional extra listener. init has to run before selectTab, and the fragments must
 * already be added to this FragmentManager, since show and hide only change visibility.
 */
package com.valroren.huitao.helper;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.valroren.huitao.app.MainApp;
import com.valroren.huitao.third.AnalyticsHelper;

public class TabController {
    private FragmentManager fragmentManager;
    private Fragment[] fragments;
    private View[] buttons;
    private int currentIndex;

    public TabController(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Shows the chosen fragment and hides every other one in one transaction; an index past the
     * end hides all of them yet is still stored in currentIndex. Each call also logs a
     * tab_main_click event with the index.
     */
    public void selectTab(int index) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        for (int i = 0; i < fragments.length; i++) {

            Fragment fragment = fragments[i];
            if (i == index) {
                fragmentTransaction.show(fragment);
                buttons[i].setSelected(true);
            } else {
                buttons[i].setSelected(false);
                fragmentTransaction.hide(fragment);
            }
        }
        fragmentTransaction.commit();
        currentIndex = index;
        AnalyticsHelper.trackEvent(MainApp.getInstance(), "tab_main_click", String.valueOf(index));
    }

    /**
     * 0 until selectTab first runs.
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Goes through the button's click listener, so the outer listener runs too; does nothing
     * before init.
     */
    public void performTabClick(int index) {
        if (buttons != null) {
            buttons[index].performClick();
        }
    }

    public void init(ViewGroup viewGroup, Fragment[] fragmentList, @Nullable View.OnClickListener listener) {
        final int count = viewGroup.getChildCount();

        // E.g. 4 child views and 3 fragments throws here, before any state is changed.
        if (count != fragmentList.length) {
            throw new IllegalArgumentException("count 不一致");
        }

        buttons = new View[count];
        this.fragments = fragmentList;

        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = viewGroup.getChildAt(i);
        }

        for (int i = 0; i < buttons.length; i++) {
            final int position = i;
            buttons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
        }
    }
}
