/*
 * Shows the fixed me_activity_checked layout and adds no behaviour of its own.
 */
package com.huawei.ihuaweiframe.me.activity;

import android.os.Bundle;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweiframe.R;

public class MeCheckedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_activity_checked);
    }

}
