/*
 * Presents a small data set as a long virtual page range: getCount inflates the count, and
 * getViewInternal folds each pager position back onto a real item by modulo.
 */
package com.huawei.ihuaweiframe.chance.infiniteviewpager;

import android.view.View;
import android.view.ViewGroup;

/**
 * 支持无限轮播的抽象Pager适配器。
 *
 * 在 {@link #getCount()}方法里面返回的值实际上是 {@link #getItemCount()}乘以1000的结果。
 */
public abstract class InfinitePagerAdapter extends RecyclingPagerAdapter {

	/**
	 * 需要返回的数据项总数
	 */
	public abstract int getItemCount();

	/**
	 * 单个数据项的情况要特殊处理
	 */
	@Override
	public final int getCount() {
		return getItemCount() == 1 ? 1 : getItemCount() * 1000;
	}

	/**
	 * 把索引位置映射为实际数据的位置
	 */
	@Override
	@Deprecated
	protected View getViewInternal(int position, View convertView, ViewGroup container) {
		// Position 2005 with 3 items maps to item 2005 % 3 = 2; with zero items it returns null
		// instead of taking a modulo by zero.
		return getItemCount() == 0 ? null : getView(position % getItemCount(), convertView, container);
	}

	/**
	 * 获取指定位置的View
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		return null;
	}

}
