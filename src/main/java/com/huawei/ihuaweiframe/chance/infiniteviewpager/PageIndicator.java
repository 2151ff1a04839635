package com.huawei.ihuaweiframe.chance.infiniteviewpager;

import android.support.v4.view.ViewPager;

/**
 * 引导页指示器接口类
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

	/**指定当前显示项
	 * setCurrentItem
	 * @param item int
	 * void 返回类型
	 */
	void setCurrentItem(int item);

	/**  
	 * setOnPageChangeListener  
	 * @param listener OnPageChangeListener
	 * void 返回类型
	 */
	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
	
	/**  
	 * setViewPager  
	 * @param view ViewPager
	 * void 返回类型
	 */
	void setViewPager(ViewPager view);
    /**
     * 绑定ViewPager
     */
    void setViewPager(ViewPager view, int initialPosition);

    /**
     * 通知ViewPager视图改变刷新
     */
    void notifyDataSetChanged();
	
	
}
