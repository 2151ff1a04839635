/*
 * Shows the same five-step progress bar as StateView but from the state_view_one layout, where the
 * middle steps are driven in a different order: setSecondState drives the try step with connector
 * view1 and setThirdState drives the handle step with connector view2. Each setter swaps the
 * step's icon, recolors its label and, from step two on, selects the connector before it, all
 * through the three-argument setStateTrue. onClick turns a tap on any icon or label into an index
 * from 0 to 4 for the listener, and returns early while no listener is set. The constructor
 * inflates the layout and binds all fourteen views before attaching click handling.
 */
package com.huawei.ihuaweiframe.me.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ihuaweiframe.R;

public class StateViewOne extends LinearLayout implements View.OnClickListener {
    private ImageView imgPreStateOne;
    private ImageView imgHandleStateOne;
    private ImageView imgTryStateOne;
    private ImageView imgTrainStateOne;
    private ImageView imgCompleteStateOne;
    private View view1StateOne;
    private View view2StateOne;
    private View view3StateOne;
    private View view4StateOne;
    private TextView preTVStateOne;
    private TextView handleTVStateOne;
    private TextView tryTVStateOne;
    private TextView trainTVStateOne;
    private TextView completeTVStateOne;
    /**
     * Starts null; because onClick checks it, taps before setOnStateClickListener are ignored.
     */
    public OnStateOneClickListener onStateOneClickListener;

    public StateViewOne(Context context) {
        this(context, null);
    }

    public StateViewOne(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation into this must come before initView, and initView before the setOnClickListener
     * calls, since the fields stay null until they are bound.
     */
    public StateViewOne(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.state_view_one, this);
        initView();
        imgPreStateOne.setOnClickListener(this);
        imgHandleStateOne.setOnClickListener(this);
        imgTryStateOne.setOnClickListener(this);
        imgTrainStateOne.setOnClickListener(this);
        imgCompleteStateOne.setOnClickListener(this);
        preTVStateOne.setOnClickListener(this);
        handleTVStateOne.setOnClickListener(this);
        tryTVStateOne.setOnClickListener(this);
        trainTVStateOne.setOnClickListener(this);
        completeTVStateOne.setOnClickListener(this);
    }

    /**
     * Hides the train step's icon and label and view3, the connector setFourthState selects; GONE
     * lets the row reclaim their space.
     */
    public void hideView() {
        imgTrainStateOne.setVisibility(View.GONE);
        trainTVStateOne.setVisibility(View.GONE);
        view3StateOne.setVisibility(View.GONE);
    }

    /**
     * 设置第一个状态
     * @param state 显示为哪一种状态
     */
    public void setFirstState(int state) {
        // Values other than 0 and 1 hit default and leave the step untouched; the first step has
        // no connector, so the two-view overload is used.
        switch (state) {
            case 0:
                //进行中
                setStateTrue(imgPreStateOne, preTVStateOne, R.mipmap.ico_doing);
                break;
            case 1:
                //完成
                setStateTrue(imgPreStateOne, preTVStateOne, R.mipmap.ico_pre_sel);
                break;
            default:
                break;
        }
    }

    /**
     * 设置第二个状态
     * @param stateOne 显示为哪一种状态
     */
    public void setSecondState(int stateOne) {
        // Drives the try icon and label with connector view1, so in this layout try is the second
        // step, with ico_try_sel as its done icon.
        switch (stateOne) {
            case 0:
                //进行中
                setStateTrue(view1StateOne, imgTryStateOne, tryTVStateOne, R.mipmap.ico_doing);
                break;
            case 1:
                //完成
                setStateTrue(view1StateOne, imgTryStateOne, tryTVStateOne, R.mipmap.ico_try_sel);
                break;
            default:
                break;
        }
    }

    /**
     * 设置第三个状态
     *
     * @param stateOne 显示为哪一种状态
     */
    public void setThirdState(int stateOne) {
        // Drives the handle views with connector view2, the reverse of StateView's order; a caller
        // switching from StateView has to swap its second and third calls to light the same views.
        switch (stateOne) {
            case 0:
                //进行中
                setStateTrue(view2StateOne, imgHandleStateOne, handleTVStateOne, R.mipmap.ico_doing);
                break;
            case 1:
                //完成
                setStateTrue(view2StateOne, imgHandleStateOne, handleTVStateOne, R.mipmap.ico_handle_sel);
                break;
            default:
                break;
        }
    }

    /**
     * 设置第四个状态
     *
     * @param stateOne 显示为哪一种状态
     */
    public void setFourthState(int stateOne) {
        // Same as in StateView: the train step with view3, the connector hideView also hides, so
        // after hideView this call only changes views that are not shown.
        switch (stateOne) {
            case 0:
                //进行中
                setStateTrue(view3StateOne, imgTrainStateOne, trainTVStateOne, R.mipmap.ico_doing);
                break;
            case 1:
                //完成
                setStateTrue(view3StateOne, imgTrainStateOne, trainTVStateOne, R.mipmap.ico_train_sel);
                break;
            default:
                break;
        }
    }

    /**
     * 设置第五个状态
     */
    public void setFifthState() {
        // No argument: the complete step only gets its done icon, with view4 selected.
        setStateTrue(view4StateOne, imgCompleteStateOne, completeTVStateOne, R.mipmap.ico_complete_sel);
    }

    /**
     * 设置当前状态为正在进行或完成状态
     *
     * @param resId      图片资源id
     */
    private void setStateTrue(ImageView ivStateOne, TextView tvStateOne, int resId) {
        // The label gets the same fixed color for in-progress and done; the icon alone tells the
        // two apart.
        ivStateOne.setImageDrawable(getResources().getDrawable(resId));
        tvStateOne.setTextColor(Color.parseColor("#212121"));
    }

    /**
     * Sets the connector's selected flag for any state-based drawable on it. Nothing here clears
     * the flag or the label color, so on one instance steps only move forward.
     */
    private void setStateTrue(View view, ImageView ivStateOne, TextView tvStateOne, int resId) {
        view.setSelected(true);
        setStateTrue(ivStateOne, tvStateOne, resId);
    }

    /**
     * The explicit casts throw ClassCastException at bind time if the layout holds a different
     * view type under one of these ids.
     */
    private void initView() {
        imgPreStateOne = (ImageView) findViewById(R.id.iv_pre);
        imgHandleStateOne = (ImageView) findViewById(R.id.iv_handle);
        imgTryStateOne = (ImageView) findViewById(R.id.iv_try);
        imgTrainStateOne = (ImageView) findViewById(R.id.iv_train);
        imgCompleteStateOne = (ImageView) findViewById(R.id.iv_complete);
        view1StateOne = findViewById(R.id.view1);
        view2StateOne = findViewById(R.id.view2);
        view3StateOne = findViewById(R.id.view3);
        view4StateOne = findViewById(R.id.view4);
        preTVStateOne = (TextView) findViewById(R.id.tv_pre);
        handleTVStateOne = (TextView) findViewById(R.id.tv_handle);
        tryTVStateOne = (TextView) findViewById(R.id.tv_try);
        trainTVStateOne = (TextView) findViewById(R.id.tv_train);
        completeTVStateOne = (TextView) findViewById(R.id.tv_complete);
    }

    @Override
    public void onClick(View v) {
        // Click indices follow the view ids, not the setter order: handle reports 1 and try
        // reports 2 even though setSecondState drives try. Only one of click and clickTryTrainOrComplete matches a
        // given id.
        if (onStateOneClickListener == null) {
            return;
        }
        // Past the null check both dispatchers can be called in turn; an id matches in at most one
        // of them.
        click(v);
        clickTryTrainOrComplete(v);

    }

    /**
     * Maps pre to 0 and handle to 1 by id. A tap on try falls to default here and is reported by
     * clickTryTrainOrComplete.
     */
    private void click(View v) {
        switch (v.getId()) {
            case R.id.tv_pre:
            case R.id.iv_pre:
                onStateOneClickListener.onStateClick(0);
                break;
            case R.id.tv_handle:
            case R.id.iv_handle:
                onStateOneClickListener.onStateClick(1);
                break;
            default:
                break;
        }
    }

    /**
     * Reports try as 2, train as 3 and complete as 4. The train views are GONE after hideView, so
     * 3 cannot arrive then.
     */
    private void clickTryTrainOrComplete(View v) {
        switch (v.getId()) {
            case R.id.tv_try:
            case R.id.iv_try:
                onStateOneClickListener.onStateClick(2);
                break;
            case R.id.tv_train:
            case R.id.iv_train:
                onStateOneClickListener.onStateClick(3);
                break;
            case R.id.tv_complete:
            case R.id.iv_complete:
                onStateOneClickListener.onStateClick(4);
                break;
            default:
                break;
        }
    }

    /**
     * The index counts step positions by view id, 0 for pre up to 4 for complete, and does not
     * follow which setter drives a step.
     */
    public interface OnStateOneClickListener {
        void onStateClick(int index);
    }

    /**
     * Replaces any earlier listener; passing null makes clicks no-ops again through the check in
     * onClick.
     */
    public void setOnStateClickListener(OnStateOneClickListener onStateOneClickListener) {
        this.onStateOneClickListener = onStateOneClickListener;
    }
}
