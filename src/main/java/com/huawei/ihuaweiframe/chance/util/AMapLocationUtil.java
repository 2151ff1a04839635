/*
 * Wraps an AMapLocationClient for a one-shot fix: getLocation builds a client on the application
 * context and starts it, and the first callback stops it and passes the result on.
 */
package com.huawei.ihuaweiframe.chance.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位：定位一次，把结果交给监听者（用于取当前城市）
 */
public class AMapLocationUtil {

    private AMapLocationClient mLocationClient;

    /**
     * 定位结果监听
     */
    public interface MapLocationListener {
        void onLocationChanged(AMapLocation result);
    }

    /**
     * 开始定位；context同时须是MapLocationListener
     */
    public void getLocation(final Context context) {
        mLocationClient = new AMapLocationClient(context.getApplicationContext());
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // 只要一次结果
                mLocationClient.stopLocation();
                // If the caller's context does not implement MapLocationListener, the result is
                // dropped silently.
                if (context instanceof MapLocationListener) {
                    ((MapLocationListener) context).onLocationChanged(aMapLocation);
                }
            }
        });
        mLocationClient.startLocation();
    }

    /**
     * Null until getLocation has run, and replaced by each later call.
     */
    public AMapLocationClient getmLocationClient() {
        return mLocationClient;
    }
}
