/*
 * Builds a tab bar over a ViewPager whose pages are the fragments returned by
 * initViewPagerFragments. The constructor reads styled attributes, inflates the layout, creates
 * the TabStrip (which also creates tabsContainer) and installs one internal page listener; it then
 * builds the adapter and the tab row, in that order. The fragments array is the shared state:
 * TabAdapter serves pages from it and buildTabs makes one TextView per entry, and setFragments
 * replaces it and rebuilds both. updateTabs recolors the tabs, scrolls the strip and redraws the
 * indicator whenever the selection or the colors change, and the internal listener forwards every
 * event to the optional user listener.
 */
package com.huawei.ihuaweibase.widgets.customtab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ihuaweibase.R;
import com.huawei.ihuaweibase.fragment.BaseFragment;

/**
 * 顶部标签栏加 ViewPager：标签为各 Fragment 的 getMyTitle()，点击标签或左右滑动切换页面
 */
public abstract class CustomViewPager extends LinearLayout {

    protected ViewPager pager;
    protected LinearLayout titleLayout;
    protected View addImageLayout;
    private View linkView;
    private TabStrip tabStrip;
    /**
     * Row holding one TextView per fragment; it is assigned inside the TabStrip constructor, so it
     * stays null until tabStrip exists.
     */
    private LinearLayout tabsContainer;
    /**
     * Current pages in tab order; the adapter and the tabs both index into it, so it is replaced
     * only through setFragments.
     */
    private BaseFragment[] fragments;
    private TabAdapter adapter;
    /**
     * Optional outside listener; the ViewPager itself holds only the internal listener, which
     * forwards each event to this one.
     */
    private ViewPager.OnPageChangeListener userListener;

    private int indicatorColor;
    private int underlineColor;
    private int indicatorHeight;
    private int underlineHeight;
    /**
     * When true, each tab gets equal weight and the strip fills its viewport; when false, tabs
     * wrap their text and the row can scroll.
     */
    private boolean shouldExpand;
    private int textColor;
    private int selectedTextColor;
    /**
     * Reused by TabStrip.onDraw for both rectangles and recolored before each one.
     */
    private final Paint paint = new Paint();

    public CustomViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomViewPagerTab);
        indicatorColor = a.getColor(R.styleable.CustomViewPagerTab_pstsIndicatorColor, Color.parseColor("#3a5fcd"));
        underlineColor = a.getColor(R.styleable.CustomViewPagerTab_pstsUnderlineColor, Color.parseColor("#dedede"));
        indicatorHeight = a.getDimensionPixelSize(R.styleable.CustomViewPagerTab_pstsIndicatorHeight, dp(2));
        // The underline default is 1 raw pixel, not 1dp.
        underlineHeight = a.getDimensionPixelSize(R.styleable.CustomViewPagerTab_pstsUnderlineHeight, 1);
        shouldExpand = a.getBoolean(R.styleable.CustomViewPagerTab_pstsShouldExpand, true);
        a.recycle();
        textColor = Color.parseColor("#666666");
        // Selected text starts in the indicator color; setTabTextColor later sets both together.
        selectedTextColor = indicatorColor;

        LayoutInflater.from(context).inflate(R.layout.custom_viewpager_tab, this, true);
        titleLayout = (LinearLayout) findViewById(R.id.tabs_linearlayout);
        addImageLayout = findViewById(R.id.ll_add_image);
        linkView = findViewById(R.id.view_link);
        pager = (ViewPager) findViewById(R.id.vPager);
        // Must be created before buildTabs, because its constructor assigns tabsContainer and
        // reads shouldExpand, which is why the attributes are read first.
        tabStrip = new TabStrip(context);
        ((FrameLayout) findViewById(R.id.news_ll_title)).addView(tabStrip);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (userListener != null) {
                    userListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Tabs are refreshed before the user listener runs, so that listener already sees
                // the new colors applied.
                updateTabs();
                if (userListener != null) {
                    userListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (userListener != null) {
                    userListener.onPageScrollStateChanged(state);
                }
            }
        });
        // Fragments are fetched before the adapter is set because TabAdapter.getCount reads the
        // array as soon as setAdapter runs.
        fragments = initViewPagerFragments();
        adapter = new TabAdapter(initFragmentManager());
        pager.setAdapter(adapter);
        buildTabs();
    }

    /** 要展示的 Fragment，标题取 getMyTitle() */
    public abstract BaseFragment[] initViewPagerFragments();

    /** 管理页面 Fragment 的 FragmentManager，默认为所在 Activity 的 */
    protected FragmentManager initFragmentManager() {
        // Casts the view's context, so this default works only when the view is created with a
        // FragmentActivity as its context.
        return ((FragmentActivity) getContext()).getSupportFragmentManager();
    }

    public void setOffscreenPageLimit(int limit) {
        pager.setOffscreenPageLimit(limit);
    }

    public void setUnderlineColor(int color) {
        underlineColor = color;
        // Only the strip is redrawn; the tabs themselves are untouched.
        tabStrip.invalidate();
    }

    /** 隐藏标签栏下方的分隔线 */
    public void setLinkHide() {
        linkView.setVisibility(View.GONE);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Replaces any earlier listener; passing null stops the forwarding.
        userListener = listener;
    }

    public int getCurrentPage() {
        return pager.getCurrentItem();
    }

    public void setCurrentPage(int page) {
        pager.setCurrentItem(page);
        // Refreshes the tabs directly as well as through onPageSelected, so colors and scroll are
        // updated even if the pager reports no selection change.
        updateTabs();
    }

    protected void setTabTextColor(int normalColor, int selectedColor) {
        textColor = normalColor;
        selectedTextColor = selectedColor;
        // The indicator always follows the selected text color.
        indicatorColor = selectedColor;
        updateTabs();
    }

    protected BaseFragment[] getFragments() {
        return fragments;
    }

    /** 换成新的一组页面 */
    protected void setFragments(BaseFragment[] newFragments) {
        fragments = newFragments;
        // Makes the pager ask TabAdapter.getItemPosition about each live fragment, so fragments
        // missing from the new array are dropped.
        adapter.notifyDataSetChanged();
        buildTabs();
    }

    private void buildTabs() {
        // Existing tabs are cleared first, so rebuilding after setFragments never doubles the row.
        tabsContainer.removeAllViews();
        for (int i = 0; i < fragments.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(fragments[i].getMyTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(dp(12), 0, dp(12), 0);
            // Copied into a final local so each listener keeps its own position.
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(index);
                }
            });
            // Expanded tabs get width 0 and weight 1, so they split the row evenly; otherwise each
            // tab is as wide as its text plus 12dp of padding on each side.
            LinearLayout.LayoutParams lp = shouldExpand
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, lp);
        }
        // Applies the colors for the current page to the newly created tabs.
        updateTabs();
    }

    /**
     * Colors the tab at the pager's current item as selected and the rest as normal. It then
     * scrolls the strip so that tab's left edge sits 48dp in from the strip's left, clamped at 0.
     * At density 3, a tab at left 300 px scrolls to 300 - 144 = 156, and a tab at left 100 scrolls
     * to 0.
     */
    private void updateTabs() {
        int current = pager.getCurrentItem();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == current ? selectedTextColor : textColor);
        }
        View tab = tabsContainer.getChildAt(current);
        // Null when there are no tabs or the current item lies beyond the tab count.
        if (tab != null) {
            tabStrip.smoothScrollTo(Math.max(0, tab.getLeft() - dp(48)), 0);
        }
        tabStrip.invalidate();
    }

    /**
     * Converts dp to pixels with the screen density and truncates the result; dp(12) at density
     * 2.0 gives 24.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** 标签条：选中标签下画指示线，底部画一条横线 */
    private class TabStrip extends HorizontalScrollView {

        /**
         * Hides the scroll bar, ties fill-viewport to shouldExpand, and calls
         * setWillNotDraw(false) so onDraw runs for this container.
         */
        TabStrip(Context context) {
            super(context);
            setHorizontalScrollBarEnabled(false);
            setFillViewport(shouldExpand);
            setWillNotDraw(false);
            tabsContainer = new LinearLayout(context);
            addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int height = getHeight();
            paint.setColor(underlineColor);
            // The underline spans the whole tab row at the bottom and is drawn first, so the
            // indicator paints over it.
            canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
            View tab = tabsContainer.getChildAt(pager.getCurrentItem());
            if (tab != null) {
                paint.setColor(indicatorColor);
                // The indicator matches the selected tab's horizontal extent, using the same child
                // coordinates as the underline.
                canvas.drawRect(tab.getLeft(), height - indicatorHeight, tab.getRight(), height, paint);
            }
        }
    }

    private class TabAdapter extends FragmentPagerAdapter {

        TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance held in the array rather than creating one.
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        /** 以 Fragment 本身区分页面，换一组页面后仍能找回原有的 Fragment */
        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter derives each fragment's tag from this id, so a fragment keeps
            // its tag when its index changes.
            return System.identityHashCode(fragments[position]);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports the fragment's index in the current array, or POSITION_NONE so the pager
            // removes a fragment that is no longer present.
            for (int i = 0; i < fragments.length; i++) {
                if (fragments[i] == object) {
                    return i;
                }
            }
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragments[position].getMyTitle();
        }
    }
}
