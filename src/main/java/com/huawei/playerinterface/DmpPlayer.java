/*
 * Defines the contract a media player offers: choose a play URL, attach a SurfaceView or a view
 * plus Surface for output, move through prepare, start, pause, resume, stop and release, seek, and
 * query duration, position and video size. Extra settings go through setProperties and
 * getProperties, keyed by HASetParam and HAGetParam. Events come back through nested single-method
 * listener interfaces, one setter each. Most callbacks hand back the DmpPlayer that raised them,
 * while the HTTP, segment and bandwidth-switch monitors receive only an info object.
 */
package com.huawei.playerinterface;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;

import com.huawei.PEPlayerInterface.PEBWSwitchInfo;
import com.huawei.PEPlayerInterface.PEHttpDownInfo;
import com.huawei.PEPlayerInterface.PESegDownInfo;
import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.playerinterface.parameter.HASetParam;

public interface DmpPlayer {
	/**
	 * Sets the data source as a play URL.
	 */
	public void setDataSource(Context context, String strPlayUrl);

	public void setDisplay(SurfaceView sh);

	public void prepare();

	public void prepareAsync();

	public void start();

	public void start(int index);

	public void pause();

	/**
	 * 对应着pause
	 * */
	public void resume();

	/**
	 * 对应着start(int index)
	 * */
	public void resume(int index);

	public void stop();

	public void release();

	public void seekTo(int index);

	public void seekTo(int index, int type);

	public boolean isPlaying();

	public int getDuration();

	public int getCurrentPosition();

	public int getVideoWidth();

	public int getVideoHeight();

	/*
	 * 取暂停时的宽度
	 * 
	 * @param bitrate 暂停时当前码率
	 * 
	 * @return 实际宽度
	 */
	public int getVideoWidthByBitrate(int bitrate);

	/*
	 * 取暂停时的高度
	 * 
	 * @param bitrate 暂停时当前码率
	 * 
	 * @return 实际高度
	 */
	public int getVideoHeightByBitrate(int bitrate);

	public void setOnCompletionListener(
			OnCompletionListener onCompletionListener);

	public void setOnBufferingUpdateListener(
			OnBufferingUpdateListener onBufferingUpdateListener);

	public void setOnErrorListener(OnErrorListener onErrorListener);

	public void setOnInfoListener(OnInfoListener onInfoListener);

	public void setOnHttpMonitorListener(
			OnHttpMonitorListener onHttpMonitorListener);

	public void setOnSegMonitorListener(
			OnSegMonitorListener onSegMonitorListener);

	public void setOnBWSwitchMonitorListener(
			OnBWSwitchMonitorListener onBWSwitchMonitorListener);

	public void setOnPreparedListener(OnPreparedListener onPreparedListener);

	public void setOnSeekCompleteListener(
			OnSeekCompleteListener onSeekCompleteListener);

	public void setOnVideoSizeChangedListener(
			OnVideoSizeChangedListener onVideoSizeChangedListener);

	public void setTextureView(View playMainLayer, Surface surface);

	/**
	 * Returns an int status for the given key, and this signature does not fix the type expected
	 * for pv.
	 */
	public int setProperties(HASetParam hasp, Object pv);

	public Object getProperties(HAGetParam hagp);

	public void suspend();

	public interface OnCompletionListener {

		public void onCompletion(DmpPlayer player);
	}

	public interface OnBufferingUpdateListener {

		public void onBufferingUpdate(DmpPlayer player, int percent);
	}

	public interface OnSeekCompleteListener {

		public void onSeekComplete(DmpPlayer player);
	}

	public interface OnPreparedListener {

		public void onPrepared(DmpPlayer player);
	}

	public interface OnInfoListener {

		/**
		 * Besides the what and extra codes, an untyped object accompanies the event, and the
		 * boolean result goes back to the player.
		 */
		public boolean onInfo(DmpPlayer mp, int what, int extra, Object obj);
	}

	public interface OnHttpMonitorListener {

		public void OnHttpMonitor(PEHttpDownInfo pePlayerHttpMonitorInfo);
	}

	public interface OnSegMonitorListener {

		public void OnSegMonitor(PESegDownInfo pePlayerSegMonitorInfo);
	}

	public interface OnBWSwitchMonitorListener {

		public void OnBWSwitchMonitor(PEBWSwitchInfo pePEBWSwitchInfo);
	}

	public interface OnErrorListener {

		/**
		 * Carries an abort reason code, a detail code and an untyped extra reason object, and the
		 * boolean result goes back to the player.
		 */
		public boolean onError(DmpPlayer player, int CodeAbortReason, int m_nTsDetailCode, Object patchReason);
	}

	public interface OnVideoSizeChangedListener {

		/**
		 * Receives the new width and height directly, so the listener need not call getVideoWidth
		 * or getVideoHeight.
		 */
		public void onVideoSizeChanged(DmpPlayer player, int iVideoWidth, int iVideoHeight);
	}
}
