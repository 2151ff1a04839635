/*
 * Shows a stored FAQ answer. After the content view is set, the text saved under faqAnawerKey is
 * read from SharedPreferences and put into the injected TextView.
 */
package com.huawei.ihuaweiframe.me.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;

/**
 * FAQ回答界面：答案由 OpenActivity.startFAQAnswerActivity 写入 SharedPreferences 的 "faqAnawerKey"。
 */
public class FAQAnswerActivity extends BaseActivity {

    @ViewInject(R.id.tv_faq_answer)
    private TextView tvAnswer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jmessage_faq_answeractivity);
        // Read once in onCreate, so an answer written later appears only when the activity is
        // created again.
        tvAnswer.setText(SharedPreferencesUtil.getString(context, "faqAnawerKey"));
    }
}
