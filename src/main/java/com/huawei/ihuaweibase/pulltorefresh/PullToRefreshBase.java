/*
 * Vertical container that stacks a header, the refreshable view and a footer; header and footer
 * start at zero height. A vertical drag becomes a pull only when the mode allows that direction
 * and the subclass reports the view is at that end. While pulling, half the finger distance
 * becomes the header or footer height. Passing its content height switches to release-to-refresh;
 * letting go then starts refreshing and notifies the listener, otherwise the pull resets. Touches
 * are ignored until the caller calls onRefreshComplete.
 */
package com.huawei.ihuaweibase.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 下拉刷新、上拉加载的容器：头部视图、可刷新的视图、尾部视图竖直排列。
 * 在顶部下拉或在底部上拉超过头(尾)部高度后松手即开始刷新，调用方刷新完成后调用 onRefreshComplete()。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** 拉动距离与头部高度的比例 */
    private static final float FRICTION = 2.0f;

    /**
     * Which ends may be pulled; canPullStart and canPullEnd are checked for each drag direction.
     */
    public static enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean canPullStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean canPullEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public static enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public static interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public static interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private T mRefreshableView;
    protected LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    private Mode mMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    private OnRefreshListener2<T> mOnRefreshListener;
    private final int mTouchSlop;
    private float mInitialY;
    private boolean mIsBeingDragged;
    /**
     * Which end the current drag belongs to. It chooses header or footer and which listener method
     * gets called.
     */
    private boolean mPullFromStart;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderLayout = new LoadingLayout(context, true);
        mFooterLayout = new LoadingLayout(context, false);
        mRefreshableView = createRefreshableView(context, attrs);
        // The refreshable view gets weight 1 and zero height, so it fills the space the header and
        // footer leave. Their heights start at 0.
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 可刷新视图已到顶部，可以下拉 */
    protected abstract boolean isReadyForPullStart();

    /** 可刷新视图已到底部，可以上拉 */
    protected abstract boolean isReadyForPullEnd();

    /** 头部状态变化时调用 */
    protected void onStateChanged(State state) {
    }

    /** 一次拉动手势结束时调用 */
    protected void onPullFinished() {
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    public void onRefreshComplete() {
        // Also used internally when a pull is released short of the threshold.
        mHeaderLayout.reset();
        mFooterLayout.reset();
        setState(State.RESET);
    }

    private void setState(State state) {
        // Only a real change reaches onStateChanged; repeated moves in the same state do not.
        if (mState != state) {
            mState = state;
            onStateChanged(state);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While REFRESHING, every touch goes to the children, so no new pull starts until
        // onRefreshComplete.
        if (mMode == Mode.DISABLED || mState == State.REFRESHING) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev.getY());
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the child once the slop and end checks
        // pass.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mState == State.REFRESHING) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                // Claims the DOWN so that later MOVE events reach this view when no child took
                // them.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    checkStartDrag(ev.getY());
                }
                if (mIsBeingDragged) {
                    // Distance is measured from the DOWN point, not from where the drag was
                    // detected, so the slop counts toward the pull.
                    pullEvent(ev.getY() - mInitialY);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // The outcome depends on the state left by the last pullEvent.
                    if (mState == State.RELEASE_TO_REFRESH) {
                        setRefreshing();
                    } else {
                        onRefreshComplete();
                    }
                    onPullFinished();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void checkStartDrag(float y) {
        float dy = y - mInitialY;
        // Movement within the touch slop is not a drag yet; past it, the sign gives the direction.
        // A drag toward an end the view is not at starts no pull and stays with the child.
        if (Math.abs(dy) <= mTouchSlop) {
            return;
        }
        if (dy > 0 && mMode.canPullStart() && isReadyForPullStart()) {
            mPullFromStart = true;
            mIsBeingDragged = true;
        } else if (dy < 0 && mMode.canPullEnd() && isReadyForPullEnd()) {
            mPullFromStart = false;
            mIsBeingDragged = true;
        }
    }

    private void pullEvent(float dy) {
        LoadingLayout layout = mPullFromStart ? mHeaderLayout : mFooterLayout;
        // Example: a finger 300 px below the start gives a 150 px header. Dragging back past the
        // start clamps the height to 0.
        int distance = Math.round(Math.max(0, mPullFromStart ? dy : -dy) / FRICTION);
        layout.setVisibility(View.VISIBLE);
        layout.setPullHeight(distance);
        // The content height is the threshold: with a 120 px header, 240 px of finger travel
        // switches to release.
        if (distance >= layout.getContentSize()) {
            layout.releaseToRefresh();
            setState(State.RELEASE_TO_REFRESH);
        } else {
            layout.pullToRefresh();
            setState(State.PULL_TO_REFRESH);
        }
    }

    private void setRefreshing() {
        // The state is set before the listener runs, so a listener that calls onRefreshComplete
        // straight away ends at RESET.
        setState(State.REFRESHING);
        if (mPullFromStart) {
            mHeaderLayout.refreshing();
        } else {
            mFooterLayout.refreshing();
        }
        if (mOnRefreshListener != null) {
            if (mPullFromStart) {
                mOnRefreshListener.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener.onPullUpToRefresh(this);
            }
        }
    }
}
