/*
 * Backs a reorderable list of channel names: entries can be moved by drag, marked and removed, or
 * appended, and each change triggers a redraw. Moving records the drop target in holdPosition so
 * the next draw blanks that cell once, and setRemove marks a cell that is blanked until remove
 * deletes it. Any move, removal or addition sets listChanged for callers to query. remove relies
 * on setRemove having been called first, since it deletes at removePosition.
 */
package com.huawei.ihuaweiframe.news.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweimodel.news.entity.NewsClassEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道管理 ，继承于BaseAdapter
 */
public class DragAdapter extends BaseAdapter {

	private static final String TAG = "DragAdapter";
	/**
	 * When true, the drop target is not blanked after a move.
	 */
	private boolean itemShow = false;
	/**
	 * Set by a move and cleared after the held cell has been drawn blank once.
	 */
	private boolean isChanged = false;
	private boolean listChanged = false;
	/**
	 * setVisible ignores its argument and does not change this field.
	 */
	boolean visible = true;
	private Context context;
	/**
	 * Points at the text view of the most recently built cell; the style helpers modify it, so
	 * they run only after getView assigns it.
	 */
	private TextView itemText;
	private int holdPosition;
	public List<NewsClassEntity> channelList = new ArrayList<NewsClassEntity>();
	/**
	 * -1 means no cell is waiting to be removed.
	 */
	public int removePosition = -1;

	public DragAdapter(Context context, List<NewsClassEntity> channelList) {
		this.context = context;
		this.channelList = channelList;
	}

	@Override
	public int getCount() {
		return (channelList == null) ? 0 : channelList.size();
	}

	@Override
	public NewsClassEntity getItem(int position) {
		if (channelList != null && !channelList.isEmpty()) {
			return channelList.get(position);
		}

		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup paramviewGroup) {

		// A new view is inflated on every call; convertview is not reused.
		View view = LayoutInflater.from(context).inflate(R.layout.channel_item, null);

		itemText = (TextView) view.findViewById(R.id.text_item);
		NewsClassEntity channel = getItem(position);
		itemText.setText(channel.getName());
		styleFirstItem(position);
		styleHeldItem(position);
		styleLastItemHidden(position);

		// Runs last, so a cell waiting for removal shows blank whatever the other styles set.
		styleRemovedItem(position);

		return view;
	}

	/**
	 * 设置删除的position
	 *
	 * @param position
	 */
	public void setRemove(int position) {
		removePosition = position;
		notifyDataSetChanged();
	}

	/**
	 * 删除频道
	 */
	public void remove() {

		// removePosition must be a valid index here; with the default -1 the list removal throws.
		channelList.remove(removePosition);
		removePosition = -1;
		listChanged = true;
		notifyDataSetChanged();
	}

	/**
	 * 添加频道列表
	 */
	public void addItem(NewsClassEntity channel) {
		channelList.add(channel);
		listChanged = true;
		notifyDataSetChanged();
	}

	/**
	 * 拖动变更频道排序
	 */
	public void exchange(int dragPostion, int dropPostion) {
		holdPosition = dropPostion;
		change(dragPostion, dropPostion);
		changeBoolean();
	}

	/**
	 * 当点击变化时候的变化
	 */
	private void changeBoolean() {

		isChanged = true;
		listChanged = true;
		notifyDataSetChanged();
	}

	/**
	 * 交换item,用于拖拽排序
	 */
	private void change(int startPostion, int endPosition) {
		NewsClassEntity object = getItem(startPostion);
		Log.d(TAG, "startPostion=" + startPostion + ";endPosition=" + endPosition);
		// The item is inserted before the old copy is deleted, so indexes are shifted to match:
		// moving index 1 to 3 in [A,B,C,D] inserts B at 4 then removes index 1, giving [A,C,D,B];
		// moving 3 to 1 inserts D at 1 then removes index 4, giving [A,D,B,C].
		if (startPostion < endPosition) {
			channelList.add(endPosition + 1, object);
			channelList.remove(startPostion);
		} else {
			channelList.add(endPosition, object);
			channelList.remove(startPostion + 1);
		}
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * 不改变可见状态
	 *
	 * @param visible
	 */
	public void setVisible(boolean visible) {
	}

	public boolean isListChanged() {
		return listChanged;
	}

	public void setShowDropItem(boolean show) {
		this.itemShow = show;
	}

	private void styleFirstItem(int position) {
		// The first channel is always drawn disabled and grey.
		if (position == 0) {
			itemText.setEnabled(false);
			itemText.setTextColor(Color.parseColor("#cccccc"));
		}
	}

	private void styleRemovedItem(int position) {
		if (removePosition == position) {

			itemText.setText("");
		}
	}

	private void styleLastItemHidden(int position) {
		if (!visible && position == channelList.size() - 1) {
			itemText.setText("");
			itemText.setSelected(true);
			itemText.setEnabled(true);
		}
	}

	private void styleHeldItem(int position) {
		// Blanks the drop target on only the first draw of it after a move, because isChanged is
		// cleared here.
		if (isChanged && position == holdPosition && !itemShow) {
			itemText.setText("");
			itemText.setSelected(true);
			itemText.setEnabled(true);
			isChanged = false;
		}
	}

}
