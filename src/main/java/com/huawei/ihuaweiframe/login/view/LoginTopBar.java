/*
 * Top bar with a back icon, a middle title and right text, inflated into itself and configured
 * from XML. The icon and the title share one click listener that finishes the hosting Activity.
 * When that Activity is the only active one, the listener first turns off auto login and opens the
 * entrance screen. Setters let a screen replace the back or right click handlers.
 */
package com.huawei.ihuaweiframe.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.common.util.OpenActivity;

/**
 * 登录页面顶部公用View
 */

public class LoginTopBar extends LinearLayout {

    @ViewInject(R.id.iv_left)
    private ImageView ivLeft;
    @ViewInject(R.id.tv_mid)
    private TextView tvMid;
    @ViewInject(R.id.tv_right)
    private TextView tvRight;

    private Context context;

    public LoginTopBar(Context context) {
        this(context, null);
    }

    public LoginTopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = View.inflate(context, R.layout.login_topbar, this);
        // Injection reads from the inflated view, so it must follow inflate and precede setAttrs
        // and setListener, which use the injected fields.
        IOCUtils.inject(this, view);
        setAttrs(attrs);
        setListener();
    }

    private void setListener() {
        ivLeft.setOnClickListener(listener);
        tvMid.setOnClickListener(listener);
    }

    private void setAttrs(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LoginTopBar);
        int count = ta.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = ta.getIndex(i);
            // Case numbers are positions within R.styleable.LoginTopBar. Index 0 sets the middle
            // text and index 2 the right text; any other attribute that is set is ignored.
            switch (index) {
                case 0:
                    tvMid.setText(ta.getString(index));
                    break;
                case 2:
                    tvRight.setText(ta.getString(index));
                    break;
                default:
                    break;
            }
        }

        ta.recycle();
    }

    public void setRightClickListener(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    /**
     * Replaces the default listener on the back icon only; tapping the middle text still runs the
     * default finish behaviour.
     */
    public void setBackClickListener(OnClickListener onClickListener){
        ivLeft.setOnClickListener(onClickListener);
    }

    public ImageView getIvLeft() {
        return ivLeft;
    }

    /**
     * Replaces only the field; the view in the inflated layout and its listeners are unchanged.
     */
    public void setIvLeft(ImageView ivLeft) {
        this.ivLeft = ivLeft;
    }

    public TextView getTvMid() {
        return tvMid;
    }

    public void setTvMid(TextView tvMid) {
        this.tvMid = tvMid;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public void setTvRight(TextView tvRight) {
        this.tvRight = tvRight;
    }

    private OnClickListener listener = new OnClickListener() {
        // The constructor's context must be an Activity, because this listener casts it in order
        // to finish it.
        @Override
        public void onClick(View v) {
            //如果activeActivity的个数为1,就让自动登录置为false  为了完全退出到开始界面
            if (((App) App.getContext()).getActiveActivitys().size() == 1) {
                // A count of exactly 1 means finishing would leave no active activity. The
                // autologin preference is therefore set to false and the entrance activity opened
                // before this one finishes.
                SharedPreferencesUtil.putBoolean(context, "autologin", false);
                OpenActivity.getInstance().openEntranceActivity(context);
            }
            ((Activity) context).finish();
        }
    };
}
