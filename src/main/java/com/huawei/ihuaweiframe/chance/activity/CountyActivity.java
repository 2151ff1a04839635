/*
 * Activity that only inflates the activity_county layout in onCreate and adds no other behaviour.
 */
package com.huawei.ihuaweiframe.chance.activity;

import android.os.Bundle;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweiframe.R;

public class CountyActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_county);


    }
}
