/*
 * Builds two channel grids from the app-wide lists. userList starts as a copy of App.usertags, and
 * otherList takes each entry of App.tags whose fid is not already in userList. Taps move a channel
 * between the upper grid, backed by DragAdapter, and the lower grid, backed by the inner
 * OtherAdapter, and every move refreshes the count tip. A long press stores dragPosition, which
 * puts the grid's touch listener into swap mode until the finger lifts or the gesture is
 * cancelled. On leaving, a result is set only when DragAdapter reports a change.
 */
package com.huawei.ihuaweiframe.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.news.adapter.DragAdapter;
import com.huawei.ihuaweiframe.news.view.OtherGridView;
import com.huawei.ihuaweimodel.news.entity.NewsClassEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目管理：点击我的栏目移到更多栏目，点击更多栏目加入我的栏目，长按后拖动调整顺序（头条固定在第一位）。
 * 返回时若有改动，把新的栏目列表以"Bundle"→"userChannelList"交回（请求码111）。
 */
public class NewsAddCategoryActivity extends BaseActivity {
    @ViewInject(R.id.titleLeft)
    private LinearLayout titleLeft;
    @ViewInject(R.id.userGridView)
    private OtherGridView userGridView;
    @ViewInject(R.id.otherGridView)
    private OtherGridView otherGridView;
    @ViewInject(R.id.my_category_tip_text)
    private TextView myCategoryTip;

    /**
     * Upper-grid channels in display order; this is the list put in the result on exit.
     */
    private ArrayList<NewsClassEntity> userList;
    /**
     * Lower-grid channels; OtherAdapter reads this list directly, so each change here must be
     * followed by notifyDataSetChanged.
     */
    private List<NewsClassEntity> otherList;
    private DragAdapter userAdapter;
    private OtherAdapter otherAdapter;
    /** 正在拖动的栏目位置，-1表示没有拖动 */
    private int dragPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel);
        // A new list, so removing or reordering entries here leaves the App.usertags list itself
        // as it was.
        userList = new ArrayList<NewsClassEntity>(App.usertags);
        otherList = new ArrayList<NewsClassEntity>();
        // 版块列表未从服务器取到时（只显示缓存的栏目）没有更多栏目
        for (NewsClassEntity tag : App.tags == null ? new ArrayList<NewsClassEntity>() : App.tags) {
            // A tag with a null fid never matches, because indexOf skips null fids, so such a tag
            // always ends up in otherList.
            if (indexOf(userList, tag.getFid()) < 0) {
                otherList.add(tag);
            }
        }
        userAdapter = new DragAdapter(context, userList);
        userGridView.setAdapter(userAdapter);
        otherAdapter = new OtherAdapter();
        otherGridView.setAdapter(otherAdapter);
        showCount();
        setListener();
    }

    /**
     * Linear search that returns the first index whose fid equals the argument, or -1; a null fid
     * on either side never matches. Example: fids [a, b, c] with "c" gives 2, and with "d" gives
     * -1.
     */
    private int indexOf(List<NewsClassEntity> list, String fid) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getFid() != null && list.get(i).getFid().equals(fid)) {
                return i;
            }
        }
        return -1;
    }

    private void showCount() {
        // The string resource is used as a format pattern, with the current userList size as its
        // one argument.
        myCategoryTip.setText(String.format(getString(R.string.str_newsaddcategory_num), userList.size()));
    }

    private void setListener() {
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        userGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 第一个（头条）不能移除
                if (position == 0 || dragPosition >= 0) {
                    // Taps are also skipped while dragPosition marks a drag in progress.
                    return;
                }
                // The item is read before removal, because removal shifts the later positions down
                // by one.
                NewsClassEntity channel = userAdapter.getItem(position);
                userAdapter.setRemove(position);
                userAdapter.remove();
                // The removed channel is appended to the end of the lower grid.
                otherList.add(channel);
                otherAdapter.notifyDataSetChanged();
                showCount();
            }
        });
        otherGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // otherList.remove returns the removed channel, which goes straight to
                // DragAdapter; the lower grid is refreshed here because OtherAdapter does not
                // watch otherList itself.
                userAdapter.addItem(otherList.remove(position));
                otherAdapter.notifyDataSetChanged();
                showCount();
            }
        });
        userGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false leaves the long press unhandled, so the pinned first cell can
                // never start a drag.
                if (position == 0) {
                    return false;
                }
                // From here on, the touch listener treats finger moves as drag steps.
                dragPosition = position;
                userAdapter.setShowDropItem(false);
                view.setSelected(true);
                return true;
            }
        });
        userGridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With no drag in progress the event goes on to the GridView, so ordinary
                // scrolling and taps still work.
                if (dragPosition < 0) {
                    return false;
                }
                // The cell under the finger, or INVALID_POSITION (-1) between cells or outside the
                // grid.
                int position = userGridView.pointToPosition((int) event.getX(), (int) event.getY());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // Swaps one step at a time and follows the finger: dragging from 3 over 4
                        // and then 5 calls exchange(3, 4) and then exchange(4, 5), ending with
                        // dragPosition 5. position > 0 keeps anything from being swapped into the
                        // first cell.
                        if (position > 0 && position != AdapterView.INVALID_POSITION && position != dragPosition) {
                            userAdapter.exchange(dragPosition, position);
                            dragPosition = position;
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Resetting to -1 ends the drag, so later touches go back to the GridView.
                        dragPosition = -1;
                        userAdapter.setShowDropItem(true);
                        userAdapter.notifyDataSetChanged();
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When nothing changed, setResult is never called and the caller gets RESULT_CANCELED with
        // no data.
        if (userAdapter.isListChanged()) {
            // The change is recorded through SharePreferenceManager as well as in the result
            // intent.
            SharePreferenceManager.putIsChangecategory(context, true);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The list goes into a Bundle under "userChannelList", and that Bundle goes into the
            // intent under "Bundle".
            bundle.putSerializable("userChannelList", userList);
            intent.putExtra("Bundle", bundle);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void swipeBackAction() {
        // Swipe-back takes the same path, so the result is set either way of leaving.
        onBackPressed();
    }

    /**
     * 更多栏目
     */
    private class OtherAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Counts the outer otherList as it is now, so the grid follows its changes once
            // notified.
            return otherList.size();
        }

        @Override
        public NewsClassEntity getItem(int position) {
            return otherList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift whenever channels move.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused when the grid offers one; channel_item is inflated only
            // when there is none.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.channel_item, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.text_item)).setText(getItem(position).getName());
            return convertView;
        }
    }
}
