/*
 * Pager adapter that creates one TaokejidiPageFragment per category item, flagging only the first
 * position, and titles each page with the item's class name. Item ids equal positions and
 * getItemPosition always returns POSITION_UNCHANGED, so a data set change keeps existing page
 * fragments. setPrimaryItem records the page currently shown and its position.
 */
package com.valroren.huitao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.valroren.huitao.bean.TaokejidiClass;
import com.valroren.huitao.fragment.TaokejidiPageFragment;

import java.util.List;

/**
 * 分类页面适配器
 */
public class ClassifyPagerAdapter extends FragmentPagerAdapter {
    private List<TaokejidiClass.Item> items;

    private TaokejidiPageFragment currentFragment;
    private int currentPosition;

    public ClassifyPagerAdapter(FragmentManager fm, List<TaokejidiClass.Item> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager.
        return items == null ? 0 : items.size();
    }

    @Override
    public Fragment getItem(int position) {
        return TaokejidiPageFragment.newInstance(items.get(position), position == 0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getClassname();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The cast assumes every page comes from getItem.
        currentFragment = (TaokejidiPageFragment) object;
        currentPosition = position;
    }
}
