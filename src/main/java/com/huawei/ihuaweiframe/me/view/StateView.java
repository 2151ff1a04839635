/*
 * Shows a five-step progress bar inflated from the state_view layout: pre, handle, try, train and
 * complete each have an icon and a label, and steps two to five each have a connector view before
 * them. Callers mark steps through setFirstState to setFifthState, which swap the step icon,
 * recolor its label and select the connector leading into it; every path ends in the
 * three-argument setStateTrue. Taps on any icon or label go through onClick to the single listener
 * field as an index from 0 (pre) to 4 (complete). All fourteen views are bound once in the
 * constructor, so every method relies on the layout holding each of those ids.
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

public class StateView extends LinearLayout implements View.OnClickListener{
    private ImageView imgPreStateView;
    private ImageView imgHandleStateView;
    private ImageView imgTryStateView;
    private ImageView imgTrainStateView;
    private ImageView imgCompleteStateView;
    private View view1StateView;
    private View view2StateView;
    private View view3StateView;
    private View view4StateView;
    private TextView preTVStateView ;
    private TextView handleTVStateView ;
    private TextView tryTVStateView ;
    private TextView trainTVStateView ;
    private TextView completeTVStateView ;
    /**
     * Holds the one callback shared by all ten clickable views; a later setOnStateClickListener
     * call replaces it.
     */
    public OnStateViewClickListener onStateViewClickListener;
    public StateView(Context context) {
        this(context,null);
    }

    public StateView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Both shorter constructors end here. Inflating with this as the root attaches the layout's
     * children to this view, so initView can find them; initView has to run before the
     * setOnClickListener calls because the fields are null until it binds them.
     */
    public StateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.state_view,this);
        initView();
        imgPreStateView.setOnClickListener(this);
        imgHandleStateView.setOnClickListener(this);
        imgTryStateView.setOnClickListener(this);
        imgTrainStateView.setOnClickListener(this);
        imgCompleteStateView.setOnClickListener(this);
        preTVStateView.setOnClickListener(this);
        handleTVStateView.setOnClickListener(this);
        tryTVStateView.setOnClickListener(this);
        trainTVStateView.setOnClickListener(this);
        completeTVStateView.setOnClickListener(this);
    }

    /**
     * Removes the train step: its icon, its label and view3, the connector that setFourthState
     * selects. GONE rather than INVISIBLE lets the LinearLayout reclaim the space; calling
     * setFourthState afterwards still changes the hidden views.
     */
    public void hideView(){
        imgTrainStateView.setVisibility(View.GONE);
        trainTVStateView.setVisibility(View.GONE);
        view3StateView.setVisibility(View.GONE);
    }
    /**
     * 设置第一个状态
     *
     * @param state 显示为哪一种状态
     */
    public void setFirstState(int state) {
        // Values other than 0 and 1 match no case and leave the step unchanged. The first step has
        // no connector before it, so it uses the two-view overload.
        switch (state) {
            case 0:
                //进行中
                setStateTrue(imgPreStateView,preTVStateView, R.mipmap.ico_doing);
                break;
            case 1:
                //完成
                setStateTrue(imgPreStateView,preTVStateView, R.mipmap.ico_pre_sel);
                break;
        }
    }

    /**
     * 设置第二个状态
     *
     * @param  state 显示为哪一种状态
     */
    public void setSecondState(int state) {
        // Step two's connector is view1, so the connector number is one below the step number; the
        // same offset holds up to setFifthState with view4.
        switch (state) {
            case 0:
                //进行中
                setStateTrue(view1StateView,imgHandleStateView,handleTVStateView,R.mipmap.ico_doing);

                break;
            case 1:
                //完成
                setStateTrue(view1StateView,imgHandleStateView,handleTVStateView,R.mipmap.ico_handle_sel);
                break;
        }
    }
    /**
     * 设置第三个状态
     *
     * @param  state 显示为哪一种状态
     */
    public void setThirdState(int state) {
        switch (state) {
            case 0:
                //进行中
                setStateTrue(view2StateView,imgTryStateView,tryTVStateView,R.mipmap.ico_doing);
                break;
            case 1:
                //完成
                setStateTrue(view2StateView,imgTryStateView,tryTVStateView,R.mipmap.ico_try_sel);
                break;
        }
    }
    /**
     * 设置第四个状态
     *
     * @param  state 显示为哪一种状态
     */
    public void setFourthState(int state) {
        switch (state) {
            case 0:
                //进行中
                setStateTrue(view3StateView,imgTrainStateView,trainTVStateView,R.mipmap.ico_doing);
                break;
            case 1:
                //完成
                setStateTrue(view3StateView,imgTrainStateView,trainTVStateView,R.mipmap.ico_train_sel);
                break;
        }
    }
    /**
     * 设置第五个状态
     */
    public void setFifthState() {
        // Takes no state argument: the complete step is only ever given its done icon here, never
        // the in-progress one.
        setStateTrue(view4StateView,imgCompleteStateView,completeTVStateView,R.mipmap.ico_complete_sel);
    }

    /**
     * 设置当前状态为正在进行或完成状态
     *
     * @param resId   图片资源id
     */
    private void setStateTrue(ImageView ivState,TextView tvState ,int resId) {
        // Both the in-progress and the done case give the label the same fixed color, so only the
        // icon tells them apart.
        ivState.setImageDrawable(getResources().getDrawable(resId));
        tvState.setTextColor(Color.parseColor("#212121"));
    }
    /**
     * Sets the connector's selected flag so any state-based drawable on it can change. No method
     * in this class clears the flag or restores the label color, so on one instance a step only
     * moves forward.
     */
    private void setStateTrue(View view,ImageView ivState, TextView tvState,int resId) {
        view.setSelected(true);
        setStateTrue(ivState,tvState,resId);
    }

    private void initView(){
        imgPreStateView = findViewById(R.id.iv_pre);
        imgHandleStateView = findViewById(R.id.iv_handle);
        imgTryStateView = findViewById(R.id.iv_try);
        imgTrainStateView = findViewById(R.id.iv_train);
        imgCompleteStateView = findViewById(R.id.iv_complete);
        view1StateView = findViewById(R.id.view1);
        view2StateView = findViewById(R.id.view2);
        view3StateView = findViewById(R.id.view3);
        view4StateView = findViewById(R.id.view4);
        preTVStateView = findViewById(R.id.tv_pre);
        handleTVStateView = findViewById(R.id.tv_handle);
        tryTVStateView = findViewById(R.id.tv_try);
        trainTVStateView = findViewById(R.id.tv_train);
        completeTVStateView = findViewById(R.id.tv_complete);
    }

    @Override
    public void onClick(View v) {
        // Each view id matches in at most one of click and clickTryTrainOrComplete, so one tap fires exactly one
        // callback; setOnStateClickListener must be called before the user can tap a step.
        click(v);
        clickTryTrainOrComplete(v);

    }

    /**
     * Handles the first two steps: a step's label and icon share one index, so tv_pre and iv_pre
     * both report 0. Any other id falls to default and is left to clickTryTrainOrComplete.
     */
    private void click(View v){
        switch (v.getId()){
            case R.id.tv_pre:
            case R.id.iv_pre:
                onStateViewClickListener.onStateClick(0);
                break;
            case R.id.tv_handle:
            case R.id.iv_handle:
                onStateViewClickListener.onStateClick(1);
                break;
            default:
                break;
        }
    }
    /**
     * Reports try as 2, train as 3 and complete as 4. After hideView the train views are GONE and
     * receive no taps, so index 3 only arrives while they are shown.
     */
    private void clickTryTrainOrComplete(View v){
        switch (v.getId()){
            case R.id.tv_try:
            case R.id.iv_try:
                onStateViewClickListener.onStateClick(2);
                break;
            case R.id.tv_train:
            case R.id.iv_train:
                onStateViewClickListener.onStateClick(3);
                break;
            case R.id.tv_complete:
            case R.id.iv_complete:
                onStateViewClickListener.onStateClick(4);
                break;
            default:
                break;
        }
    }

/**
 * The index is the step's position in view order, from 0 to 4, not the 0 or 1 state passed to the
 * setters.
 */
public interface OnStateViewClickListener{
    void onStateClick(int index);
}

    /**
     * Replaces any earlier listener; only one can be registered at a time.
     */
    public void setOnStateClickListener(OnStateViewClickListener onStateViewClickListener){
        this.onStateViewClickListener = onStateViewClickListener ;
    }
}
