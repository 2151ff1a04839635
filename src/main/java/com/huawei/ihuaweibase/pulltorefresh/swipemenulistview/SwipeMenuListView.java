/*
 * ListView whose rows slide left to reveal a menu of buttons. setAdapter wraps the caller's
 * adapter so each row is a MenuLayout: the caller's view over a LinearLayout of buttons built from
 * a fresh SwipeMenu on every bind. A mostly horizontal drag on a row becomes a row offset, and
 * release snaps the row open or closed. mOpenView tracks the single open row. Tapping a button
 * passes the row position, its menu and the button index to the listener.
 */
package com.huawei.ihuaweibase.pulltorefresh.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * 条目可左滑显示菜单的ListView：左滑超过菜单宽度的一半松手即展开，点击菜单项把行号和菜单项序号交给监听
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    /**
     * Optional per-row titles. A missing row or index falls back to the item's own title.
     */
    private List<List<String>> mTextList;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * Set once a drag on the touched row is judged horizontal. From then on, moves slide the row
     * instead of scrolling the list.
     */
    private boolean mSwiping;
    /**
     * The row under the current DOWN, or null when the touch is not on a menu row.
     */
    private MenuLayout mTouchView;
    /**
     * The one row left open, or null.
     */
    private MenuLayout mOpenView;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        mMenuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    /** 每行菜单的标题，下标与适配器的行对应，覆盖菜单项原有标题 */
    public void setTextList(List<List<String>> textList) {
        mTextList = textList;
    }

    public void closeMenu() {
        if (mOpenView != null) {
            mOpenView.setOffset(0);
            mOpenView = null;
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // After wrapping, getAdapter returns the MenuAdapter. A null adapter is passed through
        // unwrapped.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The DOWN is also recorded here because a child that handles the touch keeps it from
            // reaching onTouchEvent.
            onDown(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void onDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mSwiping = false;
        // Adapter position minus first visible position gives the child index. Off any row,
        // pointToPosition gives -1, getChildAt returns null and mTouchView stays null.
        View child = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
        mTouchView = child instanceof MenuLayout ? (MenuLayout) child : null;
        // 按下别的行时收起已展开的菜单
        if (mOpenView != null && mOpenView != mTouchView) {
            closeMenu();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // A swipe starts only on a row, past the touch slop, and when horizontal travel
                // exceeds vertical travel.
                if (!mSwiping && mTouchView != null && Math.abs(dx) > mTouchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mSwiping = true;
                    // A copied CANCEL event ends ListView's own scroll or press handling, so the
                    // row does not also click or scroll.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSwiping) {
                    // An open row starts from the full menu width, so dragging right closes it.
                    // Example: a closed row dragged 80 px left gets offset 0 - (-80) = 80;
                    // setOffset then clamps it to the menu width.
                    int base = mTouchView == mOpenView ? mTouchView.getMenuWidth() : 0;
                    mTouchView.setOffset(base - (int) dx);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    // Snaps at half the width: with a 200 px menu, release at 101 opens the row
                    // and release at 100 closes it.
                    if (mTouchView.getOffset() > mTouchView.getMenuWidth() / 2) {
                        mTouchView.setOffset(mTouchView.getMenuWidth());
                        mOpenView = mTouchView;
                    } else {
                        mTouchView.setOffset(0);
                        mOpenView = null;
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void onItemClick(MenuLayout layout, int index) {
        boolean keepOpen = false;
        if (mOnMenuItemClickListener != null) {
            // A listener returning true keeps the menu open; otherwise the row closes if it is the
            // open one.
            keepOpen = mOnMenuItemClickListener.onMenuItemClick(layout.position, layout.menu, index);
        }
        if (!keepOpen && mOpenView == layout) {
            closeMenu();
        }
    }

    /** 一行：内容视图在上层，菜单在右侧，左移内容即露出菜单 */
    private class MenuLayout extends FrameLayout {
        private View content;
        private LinearLayout menuView;
        /**
         * Adapter position of the bound row; menu is rebuilt on every bind.
         */
        int position;
        SwipeMenu menu;
        /**
         * How far the content is shifted left, kept between 0 and the menu width.
         */
        private int offset;

        MenuLayout(Context context) {
            super(context);
            menuView = new LinearLayout(context);
            // The menu is anchored right and added first, so content added later draws above it.
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                    Gravity.RIGHT));
        }

        void bind(View newContent, int position) {
            // Recycled rows often get the same content view back, so it is swapped only when the
            // adapter returns a different one. The content keeps its own height, or wraps if it
            // has none.
            if (content != newContent) {
                if (content != null) {
                    removeView(content);
                }
                content = newContent;
                ViewGroup.LayoutParams lp = newContent.getLayoutParams();
                addView(newContent, new LayoutParams(LayoutParams.MATCH_PARENT,
                        lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
            }
            // A recycled layout that was open but now shows another position must not stay open.
            if (mOpenView == this && this.position != position) {
                mOpenView = null;
            }
            this.position = position;
            menu = new SwipeMenu();
            if (mMenuCreator != null) {
                mMenuCreator.create(menu);
            }
            buildMenu();
            // The offset is restored after rebuilding, so an open row stays open when rebound at
            // the same position.
            setOffset(mOpenView == this ? getMenuWidth() : 0);
        }

        private void buildMenu() {
            menuView.removeAllViews();
            List<SwipeMenuItem> items = menu.getMenuItems();
            // Titles are picked by adapter position; rows beyond the list use item titles.
            List<String> titles = mTextList != null && position < mTextList.size() ? mTextList.get(position) : null;
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                TextView tv = new TextView(getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setText(titles != null && i < titles.size() ? titles.get(i) : item.title);
                tv.setTextColor(item.titleColor);
                if (item.titleSize > 0) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
                }
                tv.setBackgroundDrawable(item.background);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(item.width,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                lp.bottomMargin = item.marginBottom;
                final int index = i;
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(MenuLayout.this, index);
                    }
                });
                menuView.addView(tv, lp);
            }
        }

        /**
         * The sum of item widths, recomputed on each call because the menu is replaced on every
         * bind.
         */
        int getMenuWidth() {
            int width = 0;
            for (SwipeMenuItem item : menu.getMenuItems()) {
                width += item.width;
            }
            return width;
        }

        int getOffset() {
            return offset;
        }

        void setOffset(int value) {
            // Example: with a 200 px menu, 250 becomes 200 and -30 becomes 0. The menu starts one
            // menu width to the right and moves in as the content moves out, so at full offset it
            // sits at its anchor.
            offset = Math.max(0, Math.min(value, getMenuWidth()));
            content.setTranslationX(-offset);
            menuView.setTranslationX(getMenuWidth() - offset);
        }
    }

    /** 把调用方的每一行包进 MenuLayout */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only MenuLayout convertViews are reused. The caller's adapter gets the content
            // already held inside as its own convertView; view types pass through, so that content
            // matches the row type.
            MenuLayout layout = convertView instanceof MenuLayout ? (MenuLayout) convertView
                    : new MenuLayout(getContext());
            View content = mAdapter.getView(position, layout.content, parent);
            layout.bind(content, position);
            return layout;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
