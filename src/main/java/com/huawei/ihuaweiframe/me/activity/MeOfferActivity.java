/*
 * Hosts the "my offer" pages in a MyOfferViewPager, with a grey underline and the link hidden. A
 * page-change listener turns swipe-back exit on only while the first page is selected and turns it
 * off on every other page. getCurrentPage exposes the pager's current page to callers.
 */
package com.huawei.ihuaweiframe.me.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.me.view.MyOfferViewPager;

/**
 * 我的offer 页面
 */
public class MeOfferActivity extends BaseActivity {
    /* viewPargerIndcator 头控件 */
    @ViewInject(R.id.viewPagetMyOffer)
    private MyOfferViewPager myOfferViewPager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_activity_offer);
        myOfferViewPager.setOffscreenPageLimit(3);
        myOfferViewPager.setUnderlineColor(Color.parseColor("#dedede"));
        myOfferViewPager.setLinkHide();
        myOfferViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Only page index 0 allows the swipe-back gesture; on later pages a horizontal
                // swipe no longer exits the activity.
                if (i == 0) {
                    //可以滑动退出
                    setSwipeBackEnable(true);

                } else {
                    //禁止滑动退出
                    setSwipeBackEnable(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
    /**
     * Delegates to the pager, so the value follows its page selection.
     */
    public int getCurrentPage(){
        return myOfferViewPager.getCurrentPage();
    }

}
