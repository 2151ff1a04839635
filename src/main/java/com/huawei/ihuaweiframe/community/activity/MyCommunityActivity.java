/*
 * Shows three tabs in a radio group, each with an indicator line view under it, and highlights the
 * line of whichever tab is checked. Every check change first clears all three lines to transparent
 * and then paints the matching one red. The injected fields must be filled by the time
 * setContentView returns, because the listener is attached to mRadioGroup straight after it.
 */
package com.huawei.ihuaweiframe.community.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;

public class MyCommunityActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{
    //我的社区界面

    @ViewInject(R.id.rg_community_activity)
    private RadioGroup mRadioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_community_activity);

        mRadioGroup.setOnCheckedChangeListener(this);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Clearing all three first keeps at most one line red; an unknown id leaves every line
        // transparent.
        setViewBackground();
        switch (checkedId){
            case R.id.rb_topic://我的话题
                lineOne.setBackgroundColor(Color.RED);
                break;
            case R.id.rb_publish://我的发表
                lineTwo.setBackgroundColor(Color.RED);
                break;
            case R.id.rb_essence://我的精华
                lineThree.setBackgroundColor(Color.RED);
                break;
            default:
                break;

        }
    }

    @ViewInject(R.id.view_one)
    private View lineOne;

    @ViewInject(R.id.view_two)
    private View lineTwo;

    @ViewInject(R.id.view_three)
    private View lineThree;

    private void setViewBackground() {
        lineOne.setBackgroundColor(Color.TRANSPARENT);
        lineTwo.setBackgroundColor(Color.TRANSPARENT);
        lineThree.setBackgroundColor(Color.TRANSPARENT);
    }
}
