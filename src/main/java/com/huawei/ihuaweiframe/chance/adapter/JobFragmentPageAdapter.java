/*
 * Serves ViewPager pages straight from the fragment list given at construction; the list is kept
 * by reference, not copied, so page count and order follow that list.
 */
package com.huawei.ihuaweiframe.chance.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 固定Fragment列表的ViewPager适配器
 */
public class JobFragmentPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;

    public JobFragmentPageAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
