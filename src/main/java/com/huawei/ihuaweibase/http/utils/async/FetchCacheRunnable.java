/*
 * Loads a request's cached JSON from shared preferences, hands it to the caller, then passes the
 * request to HttpThread on the shared HttpPool so fresh data follows. run posts FETCH_CANCEL when
 * caching is disabled. Otherwise it reads the key, parses the cache with the template and
 * parameter classes, stores the result on the feature and posts FETCH_SUCCESS or FETCH_FAIL. The
 * handler calls onSuccess only for a cache hit and, unless the owning BaseActivity is finishing,
 * starts the network request for every message.
 */
package com.huawei.ihuaweibase.http.utils.async;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.http.bean.HttpRequstParams;
import com.huawei.ihuaweibase.http.utils.BeanUtil;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;

/**
 * 该类是取缓存的线程类
 * 
 */
public class FetchCacheRunnable implements Runnable {
	/**
	 * Message codes posted to h; they differ from HttpThread's codes, which go to a separate
	 * handler.
	 */
	protected static final int FETCH_SUCCESS = 0x110021;
	protected static final int FETCH_FAIL    = 0x110022;
	protected static final int FETCH_CANCEL  = 0x110023;
	
	private HttpRequstParams requstParams;
    private Object param;
    /**
     * Set at construction and used to log the time from creation until the network request starts.
     */
    private long time;
    public FetchCacheRunnable(HttpRequstParams requstParams,Object param) {
        this.requstParams = requstParams;
        this.param = param;
        this.time = System.currentTimeMillis();
    }

	@Override
	public void run() {
		// With caching off, reading is skipped and the handler goes straight to the network
		// request.
		if (!requstParams.isFetchCache()) {
			h.obtainMessage(FETCH_CANCEL).sendToTarget();
		} else {
			fetchData();
		}
	}

	private void fetchData() {
		String cache = fetchCache(requstParams.getKeyName());
		// A missing cache and a parse failure both post FETCH_FAIL, which still leads to the
		// network request.
		if (!TextUtils.isEmpty(cache)) {
			try {
				Object data = BeanUtil.jsonToObject(cache, requstParams.
						getTemplateClass(),requstParams.getParameterClass());
				LogUtils.debug("[FETCH CACHE SUCCESS] keyName:"
						+requstParams.getKeyName()+" , cache : "+cache);
				requstParams.getFeature().setData(data);
				h.obtainMessage(FETCH_SUCCESS).sendToTarget();
			} catch (Exception e) {
				LogUtils.error("[FETCH CACHE FAIL] keyName:"
						+requstParams.getKeyName()+" , para exception!");
				LogUtils.error(e.getMessage(), e);
				h.obtainMessage(FETCH_FAIL).sendToTarget();
			}
		} else {
			LogUtils.warn("[FETCH CACHE FAIL] keyName:"
					+requstParams.getKeyName()+" , cache is empty!");
			h.obtainMessage(FETCH_FAIL).sendToTarget();
		}
	}

	private String fetchCache(String keyName) {
		// An empty key name yields null, which fetchData treats as an empty cache.
		return TextUtils.isEmpty(keyName) ? null
				: SharedPreferencesUtil.getString(requstParams.getContext(),keyName);
	}
	
	/**
	 * As a field initializer this handler is created during construction, so it is bound to the
	 * constructing thread's looper; run may execute elsewhere, but its messages are handled there.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler h = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// A finishing BaseActivity stops both the callback and the follow-up network request.
			if (requstParams.getContext() != null &&
					requstParams.getContext() instanceof BaseActivity) {
				boolean isDestroy = ((BaseActivity)
						requstParams.getContext()).isFinishing();
				if (isDestroy) {
					return;
				}
			}
			switch(msg.what) {
			// On a cache hit the caller first gets onSuccess with the feature id and the cached
			// data, then HttpThread reports again under the same id.
			case FETCH_SUCCESS:
				requstParams.getCallBack().onSuccess(
						requstParams.getFeature().getId());
				onHttpRequest();
				break;
			case FETCH_FAIL:
				onHttpRequest();
				break;
			case FETCH_CANCEL:
				onHttpRequest();
				break;
			default:
				break;
			}
		}
	};
	
	protected void onHttpRequest() {
        long total = System.currentTimeMillis() - time;
        LogUtils.debug("读取缓存总耗时:"+total+"ms");
        LogUtils.debug("正在向网络请求新的数据……");
        // HttpThread is constructed here on the handler's thread, so its own UI handler binds to
        // the same looper.
        HttpThread httpThread = new HttpThread(requstParams,param);
        HttpPool.instance().execute(httpThread);
    }
}
