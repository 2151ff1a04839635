/*
 * Pager that supplies two tabs. initViewPagerFragments creates a SchoolFragment and a
 * SocietyFragment, titles each from string resources, and keeps the second in the field that
 * getFragment returns. That field stays null until initViewPagerFragments has run.
 */
package com.huawei.ihuaweiframe.chance.view;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.ihuaweibase.fragment.BaseFragment;
import com.huawei.ihuaweibase.widgets.customtab.CustomViewPager;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.chance.fragment.SchoolFragment;
import com.huawei.ihuaweiframe.chance.fragment.SocietyFragment;

public class ChangeViewPager extends CustomViewPager {
    private BaseFragment fragment;

    public BaseFragment getFragment() {
        return fragment;
    }

    public ChangeViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ChangeViewPager(Context context, AttributeSet attrs) {
        // All constructors chain to the three-argument one, which passes defStyle 0 to the base
        // pager when none is given.
        this(context, attrs, 0);
    }

    public ChangeViewPager(Context context) {
        this(context, null, 0);
    }

    @Override
    public BaseFragment[] initViewPagerFragments() {
        // The length of the titles array fixes the tab count at two. A third title without a
        // matching branch in the loop would leave a null entry, and setMyTitle would then fail on
        // it.
        String[] titles = new String[] { getContext().getString(R.string.str_changeviewpager_school_zp),
                getContext().getString(R.string.str_changeviewpager_community_zp) };
        BaseFragment[] mTabFragments = new BaseFragment[titles.length];
        int size = mTabFragments.length;
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                mTabFragments[0] = new SchoolFragment();
            } else if (i == 1) {
                mTabFragments[1] = new SocietyFragment();
                fragment = mTabFragments[i];
            }
            mTabFragments[i].setMyTitle(titles[i]);
        }

        return mTabFragments;
    }

}
