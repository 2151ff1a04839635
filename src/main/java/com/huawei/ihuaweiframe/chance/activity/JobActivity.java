/*
 * Shows a job's details in a ViewPager whose pages stay in step with a RadioGroup, each one
 * updating the other. The pager holds a single DetaileFragment. The back button, system back and
 * swipe-back all go through setBackData, which copies the fragment's job, collect and send flags
 * into the launching intent and finishes with RESULT_OK. Getters expose the share, collect and
 * loading views and a deptCode field to other components.
 */
package com.huawei.ihuaweiframe.chance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.chance.adapter.JobFragmentPageAdapter;
import com.huawei.ihuaweiframe.chance.fragment.DetaileFragment;
import com.huawei.ihuaweiframe.common.view.LoadingPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位内容页
 *
 */

public class JobActivity extends BaseActivity {

    /**
     * setBackData casts entry 0 to DetaileFragment, so that fragment must stay first.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private JobFragmentPageAdapter jobFragmentPageAdapter;
    @ViewInject(value = R.id.job_viewpager)
    private ViewPager vpJob;
    @ViewInject(value = R.id.rg_job)
    private RadioGroup rgJob;
    @ViewInject(value = R.id.iv_share)
    private ImageView ivShared;
    @ViewInject(value = R.id.job_loadPager)
    private LoadingPager jobLoadPager;
    @ViewInject(value = R.id.state_view)
    private View stateView;
    @ViewInject(value = R.id.iv_chance_collect)
    private ImageView ivChanceCollect;
    @ViewInject(value = R.id.iv_job_back)
    private ImageView ivJobBack;

    //部门Code
    private String deptCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        setViewHeight();
        initFragment();
        setAdapter();
        initListener();
    }

    private void setViewHeight() {
        // Only on API 19 and 20 is the spacer view given the status bar height.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) stateView.getLayoutParams();
            layoutParams.height = getStatusBarHeight(JobActivity.this);
            stateView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        DetaileFragment detaileFragment = new DetaileFragment();
        // The only page added; setBackData reads its state back through index 0.
        fragmentList.add(detaileFragment);
    }

    private void setAdapter() {
        jobFragmentPageAdapter = new JobFragmentPageAdapter(getSupportFragmentManager(), fragmentList);
        vpJob.setAdapter(jobFragmentPageAdapter);
    }

    private void initListener() {
        vpJob.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 checks the job button and allows swipe-back; page 1 checks the department
                // button and turns swipe-back off.
                if (position == 0) {
                    rgJob.check(R.id.rb_job);
                    setSwipeBackEnable(true);
                }else
                    if(position == 1){
                        rgJob.check(R.id.rb_depart);
                        setSwipeBackEnable(false);
                    }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        rgJob.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Radio selections move the pager to the matching page, mirroring the page
                // listener above.
                if (checkedId == R.id.rb_job) {
                    vpJob.setCurrentItem(0);
                }else if (checkedId == R.id.rb_depart) {
                    vpJob.setCurrentItem(1);
                }
            }
        });
        //返回按钮
        ivJobBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackData();
            }
        });

    }


    @Override
    public void swipeBackAction() {
        // Swipe-back goes through onBackPressed, so the result is set on that path as well.
        onBackPressed();
    }

    /**
     * 返回键
     *
     */
    @Override
    public void onBackPressed() {
        // super is not called; setBackData sets the result and finishes the activity itself.
        setBackData();
    }

    private void setBackData() {
        DetaileFragment detaileFragment = (DetaileFragment) fragmentList.get(0);

        //设置返回做修改以后的数据
        Intent intent = getIntent();
        Log.i("111111",""+detaileFragment.isJobId());
        intent.putExtra("isjob",detaileFragment.isJobId());
        intent.putExtra("isCollect",detaileFragment.isCollect());
        intent.putExtra("isSend",detaileFragment.isSend());
        // The caller receives RESULT_OK on every exit path that goes through this method.
        setResult(Activity.RESULT_OK,intent);
        finish();
    }


    public ImageView getImgeViewCollect() {
        return ivChanceCollect;
    }

    public ImageView getImageViewShared() {
        return ivShared;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getDeptCode() {
        return deptCode;
    }


    public LoadingPager getJobLoadPager() {
        return jobLoadPager;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the pager's views and the references to the pager and fragment list once the
        // activity is destroyed.
        vpJob.removeAllViewsInLayout();
        fragmentList = null;
        vpJob = null;
    }
}
