/*
 * Hosts the collection pager and ties the activity's swipe-back gesture to the page being shown.
 * Swipe-back is allowed only on the first page. This holds both when the start page is chosen from
 * the account type and whenever the page later changes, so a sideways swipe on the other pages is
 * left to the pager.
 */
package com.huawei.ihuaweiframe.me.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.me.view.MyCollectViewPager;

public class MeCollectActivity extends BaseActivity {

    @ViewInject(R.id.viewPagetMyCollect)
    private MyCollectViewPager myCollectViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_activity_collect);

        // Keeps up to two pages on each side alive, so switching tabs does not rebuild them.
        myCollectViewPager.setOffscreenPageLimit(2);

        myCollectViewPager.setUnderlineColor(Color.parseColor("#dedede"));
        myCollectViewPager.setLinkHide();

        // W3 accounts open on the second page, so swipe-back starts disabled to match the
        // listener's rule.
        if (SharePreferenceManager.isW3Account(context)) {//W3登录
            myCollectViewPager.setCurrentPage(1);
            setSwipeBackEnable(false);
        } else {
            myCollectViewPager.setCurrentPage(0);
            setSwipeBackEnable(true);
        }

        myCollectViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    setSwipeBackEnable(true);
                } else {
                    setSwipeBackEnable(false);
                }
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

}
