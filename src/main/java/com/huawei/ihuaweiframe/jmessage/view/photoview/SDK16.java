package com.huawei.ihuaweiframe.jmessage.view.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * Class containing some SDK specific methods, for SDK 16 specifically.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public abstract class SDK16 {

	public static void postOnAnimation(View view, Runnable runnable) {
		view.postOnAnimation(runnable);
	}

}
