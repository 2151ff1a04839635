/*
 * Robolectric tests for PullToRefreshListView and SwipeMenuListView. rows builds the adapter text,
 * show places a view in a bare Activity at 480×800 and lets layout run, and drag sends a touch
 * gesture. The tests then read the listener calls, the header height and the row translation.
 */
package com.huawei.ihuaweibase.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ihuaweibase.pulltorefresh.swipemenulistview.SwipeMenu;
import com.huawei.ihuaweibase.pulltorefresh.swipemenulistview.SwipeMenuCreator;
import com.huawei.ihuaweibase.pulltorefresh.swipemenulistview.SwipeMenuItem;
import com.huawei.ihuaweibase.pulltorefresh.swipemenulistview.SwipeMenuListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The list widgets screens rest on: pull down reloads, pull up at the end loads more, a swiped row's menu reports row and item. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListWidgetsTest {

    /**
     * Returns n strings, "行0" through "行" followed by n-1.
     */
    private static List<String> rows(int n) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            rows.add("行" + i);
        }
        return rows;
    }

    /**
     * Sends DOWN at the start point, then five MOVE events at even fifths 10 ms apart, then UP at
     * the end point 60 ms after DOWN. Example: y from 50 to 500 moves through 140, 230, 320, 410
     * and 500.
     */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    private static Activity show(View view) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The fixed 480×800 size gives the children room to lay out, and idling runs the queued
        // main-thread work so the rows exist before any drag.
        activity.setContentView(view, new ViewGroup.LayoutParams(480, 800));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Mode BOTH lets both ends of the list refresh; calls records which listener method ran, in
     * order.
     */
    @Test
    public void pullDownRefreshesAndPullUpAtTheEndLoadsMore() {
        Activity host = Robolectric.buildActivity(Activity.class).get();
        final PullToRefreshListView list = new PullToRefreshListView(host, null);
        final List<String> calls = new ArrayList<>();
        list.setMode(PullToRefreshBase.Mode.BOTH);
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("up");
            }
        });
        list.setAdapter(new ArrayAdapter<>(host, android.R.layout.simple_list_item_1, rows(3)));
        show(list);

        // A 450 px drag down from the top calls onPullDownToRefresh and gives the header view a
        // positive height.
        drag(list, 100, 50, 100, 500);
        assertEquals(Arrays.asList("down"), calls);
        assertTrue(list.getHeadLoadView().getLayoutParams().height > 0);
        // While refreshing, pulls start nothing; completing folds the header away.
        drag(list, 100, 50, 100, 500);
        assertEquals(1, calls.size());
        list.onRefreshComplete();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling runs the queued main-thread work before the header height is read.
        assertEquals(0, list.getHeadLoadView().getLayoutParams().height);

        // The three rows fit within 800 px, so the list is already at its end, and a 500 px drag
        // up calls onPullUpToRefresh.
        drag(list, 100, 600, 100, 100);
        assertEquals(Arrays.asList("down", "up"), calls);
        list.onRefreshComplete();

        // A short pull does not refresh; pulling up is off in PULL_FROM_START.
        drag(list, 100, 50, 100, 80);
        list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        drag(list, 100, 600, 100, 100);
        // There are still two calls: neither the 30 px pull from 50 to 80 nor the upward drag in
        // PULL_FROM_START reached a listener.
        assertEquals(2, calls.size());
    }

    /**
     * Three menu items of width 80 make a 240 px menu. Per-row titles from setTextList replace the
     * creator's titles, and the reported position leaves out the header.
     */
    @Test
    public void swipedRowShowsItsMenuAndReportsRowAndItem() {
        Activity host = Robolectric.buildActivity(Activity.class).get();
        SwipeMenuListView list = new SwipeMenuListView(host, null);
        list.addHeaderView(new TextView(host));
        list.setAdapter(new ArrayAdapter<>(host, android.R.layout.simple_list_item_1, rows(5)));
        list.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                for (String title : new String[]{"置顶", "标记已读", "删除"}) {
                    SwipeMenuItem item = new SwipeMenuItem(host());
                    item.setTitle(title);
                    item.setWidth(80);
                    item.setBackground(android.R.color.darker_gray);
                    menu.addMenuItem(item);
                }
            }
        });
        List<List<String>> titles = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // Only row 2 gets "取消置顶" as its first title, so seeing it shows that the row's own
            // list is used rather than the creator's "置顶".
            titles.add(Arrays.asList(i == 2 ? "取消置顶" : "置顶", "标记未读", "删除"));
        }
        list.setTextList(titles);
        final int[] clicked = {-1, -1};
        list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                clicked[0] = position;
                clicked[1] = index;
                // The listener returns false, and the last assertion checks that the row closes
                // after the click.
                return false;
            }
        });
        show(list);

        // Child 3 is data row 2 (child 0 is the header).
        ViewGroup row = (ViewGroup) list.getChildAt(3);
        // The drag runs along the row's vertical centre so the gesture stays on this row.
        float y = row.getTop() + row.getHeight() / 2f;
        // A 200 px drag left opens the menu fully: the content ends at -240, the menu's whole
        // width, not at -200.
        drag(list, 400, y, 200, y);
        // Each row holds the menu at child 0 and the content at child 1.
        ViewGroup menu = (ViewGroup) row.getChildAt(0);
        View content = row.getChildAt(1);
        assertEquals(-240f, content.getTranslationX(), 0.5f);
        TextView first = (TextView) menu.getChildAt(0);
        assertEquals("取消置顶", first.getText().toString());

        menu.getChildAt(2).performClick();
        // The row is list child 3, but the reported position is 2, the data row counted without
        // the header; index 2 is the third menu item.
        assertEquals(2, clicked[0]);
        assertEquals(2, clicked[1]);
        assertEquals(0f, content.getTranslationX(), 0.5f);
    }

    /**
     * Supplies the application context used to build each SwipeMenuItem.
     */
    private static android.content.Context host() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
