/*
 * Full-screen image viewer. It reads a list of image URLs and a start index from the launching
 * intent and shows each URL as one ViewPager page loaded by ImageLoader. An "n/total" indicator
 * follows the selected page, and tapping an image closes the activity. A missing URL list becomes
 * an empty list, which gives no pages and a blank indicator.
 */
package com.huawei.ihuaweibase.photoview;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ihuaweibase.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * 全屏查看图片：左右滑动切换 image_urls 中的图片，从 image_index 开始，点击图片返回
 */
public class ImagePagerActivity extends Activity {
    /**
     * Intent extras read in onCreate: an int start position (default 0) and an ArrayList of image
     * URI strings.
     */
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";

    private ViewPager mPager;
    private TextView indicator;
    private ArrayList<String> urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity_image_pager);
        urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        if (urls == null) {
            urls = new ArrayList<String>();
        }
        mPager = (ViewPager) findViewById(R.id.pager);
        indicator = (TextView) findViewById(R.id.indicator);
        mPager.setAdapter(new ImagePagerAdapter());
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        int index = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        // ViewPager keeps the index within its page range. The indicator is set from the pager's
        // actual current item, because onPageSelected does not fire when the item is already 0.
        mPager.setCurrentItem(index);
        showIndicator(mPager.getCurrentItem());
    }

    private void showIndicator(int position) {
        // Positions are shown one-based: position 2 with five URLs shows "3/5".
        indicator.setText(urls.isEmpty() ? "" : (position + 1) + "/" + urls.size());
    }

    /**
     * Pages are plain inflated views. So isViewFromObject compares the page with itself, and
     * destroyItem removes it from the container.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = LayoutInflater.from(ImagePagerActivity.this)
                    .inflate(R.layout.news_image_detail_fragment, container, false);
            ImageView image = (ImageView) page.findViewById(R.id.image);
            // Progress view shown while ImageLoader fetches the image, hidden again when the load
            // completes or fails.
            final View loading = page.findViewById(R.id.pb_loading_vpp);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            ImageLoader.getInstance().displayImage(urls.get(position), image, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    loading.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    loading.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, android.graphics.Bitmap loadedImage) {
                    loading.setVisibility(View.GONE);
                }
            });
            // instantiateItem must add the page to the container itself, as PagerAdapter expects.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
