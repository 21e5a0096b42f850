/*
 * Hosts two tabs over a swipeable pager: the first shows PaoLiangFragment and the second
 * TopFragment. onCreateView caches the tab strip and the pager. onViewCreated attaches a
 * TabPagerAdapter built from tabTitles, whose length fixes both the page count and the offscreen
 * limit.
 */
package com.valroren.huitao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valroren.huitao.R;

import java.util.Arrays;
import java.util.List;

public class PopularFragment extends BaseFragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Order matters: index 0 titles the PaoLiangFragment page and index 1 the TopFragment page
     * that getItem picks.
     */
    private String[] tabTitles = new String[]{"实时疯抢", "Top100"};

    private void initViews(View rootView) {
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
    }

    public static PopularFragment newInstance() {
        return new PopularFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_popular, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager makes the tab pages belong to this fragment.
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), Arrays.asList(tabTitles)));
        // With a limit of 2 for the two titles, neither page is destroyed when switching tabs.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Page count and titles come from the list, while the page fragment is chosen by position
     * alone.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        private List<String> titles;

        public TabPagerAdapter(FragmentManager fm, List<String> titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Position 1 gives a TopFragment, and any other position, 0 included, gives a
            // PaoLiangFragment. FragmentPagerAdapter calls this only when it has no fragment yet
            // for a position.
            return position == 1 ? TopFragment.newInstance() : PaoLiangFragment.newInstance();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
