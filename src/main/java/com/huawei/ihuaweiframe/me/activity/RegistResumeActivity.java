/*
 * Hosts resume-editing fragments in a ViewPager, and picks which pages to show from the "type" and
 * "position" intent extras read in onCreate. initFragments builds the fragment list and hands it
 * to the pager adapter. setListener then watches page changes: swipe-back is enabled only on the
 * first page, and each selection posts a delayed message to the handler, which hides the soft
 * keyboard about 300 ms later.
 */
package com.huawei.ihuaweiframe.me.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.utils.AndroidBug5497Workaround;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.chance.adapter.JobFragmentPageAdapter;
import com.huawei.ihuaweiframe.me.fragment.EditResumeBasicFragment;
import com.huawei.ihuaweiframe.me.fragment.EditWorkIntentionFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建简历界面
 */
public class RegistResumeActivity extends BaseActivity {

    @ViewInject(R.id.regist_resume_vp)
    public ViewPager viewPager;

    //region  Fields
    private List<Fragment> fragments;
    /**
     * Holds the "type" string extra; "basic" picks the basic-info flow, and any other value gives
     * the work-intention page alone.
     */
    private String editType;
    /**
     * Holds the "position" int extra, or -1 when it is absent; only the value 1 is tested, in
     * initFragments.
     */
    private int type;

    /**
     * Assigned only in the two-page case, so it stays null when type is 1 or editType is not
     * "basic".
     */
    public EditResumeBasicFragment editBasicFragment;
    private EditWorkIntentionFragment editWorkIntentionFragment;
    /**
     * Built with the no-argument Handler constructor while the activity is created, so it is bound
     * to the main looper and hideSoftInput runs on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the only one handled, and it is posted from onPageSelected.
            if (msg.what == 1){
                hideSoftInput();
            }
        }
    };
    //endregion


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_work_intention_and_basic);
        AndroidBug5497Workaround.assistActivity(this);//解决当键盘弹出时软件的适配问题

        // The caller must supply the "type" extra, because initFragments calls equals on it.
        editType = getIntent().getStringExtra("type");
        type = getIntent().getIntExtra("position", -1);
        initFragments();
        setListener();
    }

    private void setListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipe-back is on only while page 0 is showing, so the back-swipe gesture cannot
                // fire from later pages.
                if (position == 0) {
                    setSwipeBackEnable(true);
                } else {
                    setSwipeBackEnable(false);
                }
                Log.v("COUNT", " onPageSelected item=" + position);
                // Each selection posts its own message 1 with a 300 ms delay, so quick successive
                // selections can hide the keyboard more than once.
                handler.sendEmptyMessageDelayed(1,300);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // When no view has focus, getCurrentFocus returns null; the resulting exception from
        // getWindowToken is caught and printed rather than crashing.
        if (imm.isActive()) {
            try {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void initFragments() {
        fragments = new ArrayList<Fragment>();
        // Example: type "basic" with position 1 gives one basic page. "basic" with any other
        // position, including the default -1, gives the basic page then the work-intention page.
        // Any other type gives only the work-intention page.
        if (editType.equals("basic")) {
            if (type == 1) {
                fragments.add(new EditResumeBasicFragment());
            } else {
                editBasicFragment = new EditResumeBasicFragment();
                editWorkIntentionFragment = new EditWorkIntentionFragment();
                fragments.add(editBasicFragment);
                fragments.add(editWorkIntentionFragment);
            }

        } else {
            fragments.add(new EditWorkIntentionFragment());
        }
        // The adapter receives the support fragment manager together with the list built above, so
        // page order follows list order.
        JobFragmentPageAdapter adapter = new JobFragmentPageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

}
