/*
 * Plays a video on a DmpPlayer drawn onto a SurfaceView, with a seek bar, time labels and play,
 * start, full-screen and back buttons. The launching intent's "videoURL" extra either carries an
 * infoId, which starts a remote lookup whose callback fills videoUrl and builds the player, or is
 * itself used as the stream address. PlayController receives the player's events; its onPrepared
 * starts playback, restores currentTime, schedules a one-second tick through VideoHandler that
 * refreshes the time label and seek bar, and registers a connectivity receiver. The flags
 * isPlaying and isPrepared are shared by the click handlers, lifecycle callbacks, surface
 * callbacks and the receiver to decide whether to start, resume or keep the player paused. The
 * controls hide themselves five seconds after the last touch through delayed HIDE_CONTROLLER
 * messages.
 */
package com.huawei.ihuaweiframe.chance.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.dmpbase.DmpBase;
import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.PageResult;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.DateUtil;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.util.CommonUtil;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.news.request.NewsHttpService;
import com.huawei.ihuaweimodel.news.entity.VideoInfoEntity;
import com.huawei.playerinterface.DmpPlayer;
import com.huawei.playerinterface.MediaFactory;
import com.huawei.playerinterface.parameter.HASetParam;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * 播放视频的Activity
 *
 */
public class VideoActivity extends BaseActivity implements SurfaceHolder.Callback,View.OnClickListener{
    /**
     * Message code that reads the player position into the time label and seek bar; updateRunnable
     * sends it once a second.
     */
    public static final int UPDATE_CUR_TIME = 100;
    /**
     * Message code that hides the bottom bar and back button; showControlLayout posts it 5000 ms
     * ahead.
     */
    public static final int HIDE_CONTROLLER = 102;
    /**
     * Broadcast action that listenNetWorkState registers NetworkStateReceiver for.
     */
    public static final String ACTION_NETWORK = "android.net.conn.CONNECTIVITY_CHANGE";
	/**
	 * Built anew by each initPlayer call, which releases any earlier instance first; the back
	 * button and onFail release it and set it to null.
	 */
	private DmpPlayer player;
	@ViewInject(R.id.surfaceview)
	private SurfaceView surfaceView;
	@ViewInject(R.id.play_video)
	private ImageView playVideo;
	@ViewInject(R.id.full_screen)
	private ImageView fullScreen;
	@ViewInject(R.id.playing_progress)
	private SeekBar mSeekBarVideo;
    @ViewInject(R.id.video_progress)
	private RelativeLayout videoBottom;
    @ViewInject(R.id.backBtn)
    private Button btnBack;
    @ViewInject(R.id.loadingBar)
    private ProgressBar loadingBar;
    @ViewInject(R.id.text_playing)
    private TextView currentTimeText;
    @ViewInject(R.id.text_alltime)
    private TextView durationTimeText;
    @ViewInject(R.id.video_title)
    private TextView videoTitle;
    @ViewInject(R.id.startBtn)
    private ImageView startBtn;
    @ViewInject(R.id.tv_percent)
    private TextView tvProgress;
    /**
     * Set true in onPrepared and never reset; until then the start and play buttons re-run
     * requestviewdata instead of calling start.
     */
    private boolean isPrepared = false;
    /**
     * Written only by doWhenPlay and doWhenPause; onResume, surfaceCreated and surfaceChanged read
     * it to pause a freshly resumed or rebuilt player.
     */
    private boolean isPlaying;
    /**
     * Length from getDuration, in milliseconds as the 57600000 ms offset shows; it is also the
     * seek bar maximum, so seek bar progress equals the playback position.
     */
    private int duration;
    /**
     * Position saved in surfaceDestroyed; onPrepared seeks back to it and surfaceCreated puts it
     * on the seek bar, so a rebuilt surface continues where it stopped. Starts at 0.
     */
    private int currentTime;
    private boolean isFullScreen;
    /**
     * Cleared by the first broadcast and never set again, so only one broadcast is skipped per
     * activity instance.
     */
    private boolean isFirst = true;
    private NetworkStateReceiver receiver;
    /**
     * Built on the first mobile-network broadcast and reused for later ones.
     */
    private AlertDialog dialog;
    /**
     * Reposts itself every 1000 ms after sending UPDATE_CUR_TIME; onStop and onDestroy remove it
     * from mHandler.
     */
    private Runnable updateRunnable;
    /**
     * Never assigned, so initPlayer passes the default 0 as VIDEO_TYPE.
     */
    private int type;
    /**
     * Stream address given to the player; filled from the lookup response, or by getVideoInfoid
     * straight from the extra when it holds no infoId.
     */
    private String videoUrl = "" ;
    private VideoHandler mHandler;
    /**
     * Raw "videoURL" extra, parsed again by getVideoInfoid each time start or play is pressed
     * before preparation.
     */
    private String videoimageUrl;
    /**
     * Handle of the last lookup; its id lets the callback ignore responses to any other request.
     */
    private Feature<PageResult<VideoInfoEntity>> videoinfo;

    /**
     * On success for the current lookup, attaches this activity to the surface and builds the
     * player from the response; on any failure it releases the player and closes the activity.
     */
    private ResultCallback callback = new ResultCallback() {
        @Override
        public void onSuccess(int id) {
            // Only the response to the request stored in videoinfo acts; other ids are ignored.
            if (id == videoinfo.getId()) {
                SurfaceHolder holder = surfaceView.getHolder();
                mSeekBarVideo.setFocusable(true);
                // From here on, surfaceCreated rebuilds the player whenever the surface is
                // recreated, and surfaceDestroyed saves the position.
                holder.addCallback(VideoActivity.this);
                // Only the first item of the page is used, so the page must hold at least one
                // item.
                videoUrl = videoinfo.getData().getPageData().get(0).getBqUrl();
                try {
                    initPlayer();
                    tvProgress.setText("0%");
                } catch (IOException e) {
                    LogUtils.error(e.getMessage());
                }
            }
        }

        @Override
        public void onFail(int id, String message, Exception e) {
            // The toast and finish run for any failing request, whatever its id.
            ToastUtils.showToast("网络连接失败！");
            if (player != null) {
                player.release();
                player = null;
            }
            finish();
        }
    };

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mHandler = new VideoHandler(VideoActivity.this);
		setContentView(R.layout.video_layout);
        // The seek bar stays unfocusable until a lookup succeeds.
        mSeekBarVideo.setFocusable(false);
        setSwipeBackEnable(false);
        setViewHeight();
        // The extra must be present: getVideoInfoid calls contains on it.
        videoimageUrl = getIntent().getStringExtra("videoURL");
        // An empty id makes requestviewdata play videoUrl directly, which getVideoInfoid has just
        // set to the extra.
        requestviewdata(getVideoInfoid(videoimageUrl));
        playVideo.setImageResource(R.mipmap.xinsheng_new_video_portrait_play);
	}

    /**
     * With no id, builds the player at once; otherwise starts the lookup, whose result arrives in
     * callback. W3 accounts send their stored user id, and all other accounts send a fixed id
     * string.
     */
    private void requestviewdata(String videoInfoid) {
        if(TextUtils.isEmpty(videoInfoid)){
            try {
                initPlayer();
                tvProgress.setText("0%");
            } catch (IOException e) {
                LogUtils.error(e.getMessage());
            }
        }else{
            if(SharePreferenceManager.isW3Account(this)){
                //W3账号
                videoinfo =  NewsHttpService.getInstance().getVideoUrl(context,callback, SharePreferenceManager.getUserId(this), videoInfoid);
            }else{
                videoinfo =  NewsHttpService.getInstance().getVideoUrl(context,callback, "a00000000", videoInfoid);
            }

        }

    }

    private void setViewHeight() {
        // 仅在4.4系统上将标题高度设为状态栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // The cast requires videoTitle's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) videoTitle.getLayoutParams();
            linearParams.height = getStatusBarHeight(this);
            videoTitle.setLayoutParams(linearParams);
        }
    }

    /**
     * Returns the text between "infoId=" and "&type" when both occur: for "a?infoId=42&type=1" the
     * start is 2+7=9 and the end is 11, giving "42". Otherwise it returns "" and, as a side
     * effect, stores the whole string in videoUrl. "&type" must follow "infoId=", or the end index
     * is below the start and substring throws.
     */
    private String getVideoInfoid(String videoimageUrl){

        String recdit = "";
        LogUtils.error(videoimageUrl);
        if(videoimageUrl.contains("infoId=") && videoimageUrl.contains("&type")){
            recdit = videoimageUrl.substring(videoimageUrl.indexOf("infoId=") + "infoId=".length(), videoimageUrl.indexOf("&type"));
        }else{
            videoUrl = videoimageUrl;
        }
        LogUtils.error(recdit);

        return recdit;

    }

    /**
     * 初始化播放器的过程，需要设置播放的数据源，视频播放的类型等
     * @throws IOException
     */
	public void initPlayer() throws IOException {
		// Releasing first means a rebuild, for example from surfaceCreated, never leaves two
		// players alive.
		if (player != null) {
			player.release();
			player = null;
		}
        player = MediaFactory.create(this, 0, videoUrl);
        player.setDataSource(this, videoUrl);
		player.setProperties(HASetParam.VIDEO_TYPE, type);
		player.setProperties(HASetParam.PERFORMANCE_ADAPTIVE, 1);
		player.setProperties(HASetParam.SCALE_MODE, 0);
        // The new controller must exist before setPlayerListeners hands it to the player.
        controller = new PlayController();
		setPlayerListeners();
		player.setDisplay(this.surfaceView);
		// prepareAsync returns at once; playback begins later, in the controller's onPrepared.
		player.prepareAsync();
        setBtnListeners();
	}

	/**
	 * Receives all seven player event types that setPlayerListeners registers; replaced on each
	 * initPlayer.
	 */
	private PlayController controller;

    /**
     * 设置按钮的监听器
     */
    private void setBtnListeners() {
        playVideo.setOnClickListener(this);
        fullScreen.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        startBtn.setOnClickListener(this);
        mSeekBarVideo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek; updates from the one-second tick arrive with
                // fromUser false, so they never loop back into seekTo.
                if (fromUser) {
                    player.seekTo(progress, -1);
                }
            }
        });
        surfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch restarts the five-second hide timer; returning false leaves the event
                // to other handlers.
                showControlLayout();
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.backBtn:
                if (player != null) {
                    player.release();
                    player = null;
                }
                finish();
                break;
            case R.id.startBtn:
                // Both start and play treat a state of 0 from getConnectState as no network and
                // stop there.
                int connectState = CommonUtil.getConnectState(context);
                if(connectState == 0){
                    ToastUtils.showToast("网络连接失败！");
                    break;
                }
                // Before preparation, start repeats the lookup or direct playback; afterwards it
                // only resumes a player that is not already playing.
                if (!isPrepared) {
                    requestviewdata(getVideoInfoid(videoimageUrl));
                } else {
                    if (!player.isPlaying()) {
                        player.start();
                        doWhenPlay();
                    }
                }
                break;
            case R.id.play_video:
                // Toggles on isPlaying: pauses when playing, otherwise takes the same path as
                // start, calling start without asking the player first.
                if (isPlaying) {
                    player.pause();
                    doWhenPause();
                } else {
                    int connectState1 = CommonUtil.getConnectState(context);
                    if(connectState1 == 0){
                        ToastUtils.showToast("网络连接失败！");
                        break;
                    }
                    if (!isPrepared) {
                        requestviewdata(getVideoInfoid(videoimageUrl));
                    } else {
                        player.start();
                        doWhenPlay();
                    }
                }
                break;
            case R.id.full_screen:
                // Only an orientation is requested here; onConfigurationChanged also updates
                // isFullScreen when the device turns.
                if (isFullScreen) {
                    setFullScreen(false);
                    isFullScreen = false;
                } else {
                    setFullScreen(true);
                    isFullScreen = true;
                }
                break;
        }

    }

    private void setFullScreen(boolean isFullScreen) {
        if (isFullScreen) {
                // The sensor variants let the device pick either landscape or either portrait
                // direction.
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    private void setPlayerListeners() {
        player.setOnBufferingUpdateListener(controller);
        player.setOnCompletionListener(controller);
        player.setOnPreparedListener(controller);
        player.setOnErrorListener(controller);
        player.setOnInfoListener(controller);
        player.setOnVideoSizeChangedListener(controller);
        player.setOnSeekCompleteListener(controller);
    }

    class PlayController implements
            DmpPlayer.OnBufferingUpdateListener,
            DmpPlayer.OnCompletionListener,
            DmpPlayer.OnPreparedListener,
            DmpPlayer.OnErrorListener,
            DmpPlayer.OnInfoListener,
            DmpPlayer.OnVideoSizeChangedListener,
            DmpPlayer.OnSeekCompleteListener {
        /**
         * Below 100 shows the spinner and the percent, so 37 shows "37%"; at 100 or more it hides
         * both and resets the text to "0%".
         */
        public void onBufferingUpdate(DmpPlayer mp, int percent) {
            int perCurr = percent;
            if (perCurr < 100) {
                loadingBar.setVisibility(View.VISIBLE);
                tvProgress.setVisibility(View.VISIBLE);
                tvProgress.setText(perCurr + "%");
            } else {
                loadingBar.setVisibility(View.GONE);
                tvProgress.setVisibility(View.GONE);
                tvProgress.setText("0%");
            }
        }

        /**
         * Rewinds to 0, resets the seek bar and switches the UI to paused with the controls shown,
         * so the next press replays from the start.
         */
        public void onCompletion(DmpPlayer mp) {
            videoBottom.setVisibility(View.VISIBLE);
            btnBack.setVisibility(View.VISIBLE);
            mp.seekTo(0, 0);
            mSeekBarVideo.setProgress(0);
            doWhenPause();
        }

        public void onPrepared(DmpPlayer player) {
            isPrepared = true;
            // start followed by seekTo resumes from the position saved in surfaceDestroyed, which
            // is 0 on the first play.
            player.start();
            player.seekTo(currentTime, -1);
            doWhenPlay();
            showControlLayout();
            duration = player.getDuration();
            // 加16小时偏移，使时长按HH:mm:ss从00:00:00开始显示
            durationTimeText.setText(DateUtil.timeFormatString("HH:mm:ss", Long.valueOf(57600000L + duration)));
            mSeekBarVideo.setMax(duration);
            updateRunnable = new Runnable() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(UPDATE_CUR_TIME);
                    mHandler.postDelayed(this, 1000);
                }
            };
            // The first tick runs one second after preparation.
            mHandler.postDelayed(updateRunnable, 1000);
            // The receiver is registered only after the first preparation, so network changes
            // before that go unseen.
            listenNetWorkState();
        }

        public void onVideoSizeChanged(DmpPlayer mp, int width, int height) {
        }

        /**
         * Codes 1, 100, 101, 102 and 104 each show a toast and any other code shows none; in every
         * case the spinner is hidden and the UI switches to paused.
         */
        public boolean onError(DmpPlayer mp, int what, int extra, Object object) {
            switch (what) {
                case 1:
                    ToastUtils.showToast("播放过程发生未知错误！");
                    break;
                case 100:
                    ToastUtils.showToast("解析视频地址异常！");
                    break;
                case 101:
                case 102:
                    ToastUtils.showToast("不支持的视频格式！");
                    break;
                case 104:
                    ToastUtils.showToast("网络异常！");
                    break;
            }
            loadingBar.setVisibility(View.GONE);
            doWhenPause();
            return true;
        }

        public void onSeekComplete(DmpPlayer mp) {
        }

        public boolean onInfo(DmpPlayer mp, int what, int arg1, Object object) {
            // Every info event, whatever its code, calls resume.
            mp.resume();
            return true;
        }
    } ;

    /**
     * Ignored until a prepared player exists; afterwards isFullScreen follows the real orientation
     * and the controls are shown.
     */
    @Override
	public void onConfigurationChanged(Configuration newConfig) {//横竖切换时调用
		super.onConfigurationChanged(newConfig);
        if(player == null || !isPrepared){
            return;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isFullScreen = true;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isFullScreen = false;
        }
        showControlLayout();
    }

    private void showControlLayout() {
        videoBottom.setVisibility(View.VISIBLE);
        btnBack.setVisibility(View.VISIBLE);
        // Removing the pending hide first means the bar hides 5000 ms after the latest call, not
        // after the first.
        mHandler.removeMessages(HIDE_CONTROLLER);
        mHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, 5000);
    }

	@Override
	protected void onResume() {
		super.onResume();
		// The player is resumed, then paused again if the UI was paused, so coming back never
		// plays a video the user had paused.
		if(player != null) {
			player.resume();
            if(isPlaying) {
                doWhenPlay();
            } else {
                player.pause();
            }
		}
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer listener registered here is removed again in onPause.
        sensorManager.registerListener(listener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
	}
	
    /**
     * values[0] is acceleration along the device's x axis in m/s²; a magnitude strictly between 9
     * and 10, such as 9.5 or -9.5, means the device lies on its side, and orientation goes back to
     * the sensor, undoing a lock set by setFullScreen.
     */
    private SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            if (((values[0] > 9 && values[0] < 10) || (values[0] < -9 && values[0] > -10))) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

	@Override
	@TargetApi(Build.VERSION_CODES.CUPCAKE)
    protected void onPause() {
		super.onPause();
		if(player != null) {
			// isPlaying is left unchanged, so onResume can tell whether to keep the player paused.
			player.pause();
		}
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorManager.unregisterListener(listener);
	}
	
    @Override
    protected void onStop() {
        super.onStop();
        if(player != null) {
            // The tick stops here and only a new onPrepared schedules it again.
            mHandler.removeCallbacks(updateRunnable);
            player.suspend();
        }
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(receiver != null){
			// Any exception from unregistering is logged, not thrown.
			try {
				unregisterReceiver(receiver);
			} catch (Exception e) {
				LogUtils.error(e.getMessage());
			}
		}
		if (player != null && player.isPlaying()) {
			player.pause();
			mHandler.removeCallbacks(updateRunnable);
		}
        if (mHandler != null) {
            mHandler.removeMessages(HIDE_CONTROLLER);
            mHandler.removeMessages(UPDATE_CUR_TIME);
        }
        DmpBase.close();
		// The release happens here unless the back button or onFail has already released the
		// player and set it to null.
		if (player != null) {
			player.release();
		}
	}

    /**
     * Sets only the flag and the UI; callers start or resume the player themselves.
     */
    private void doWhenPlay() {
        isPlaying = true;
        playVideo.setImageResource(R.mipmap.xinsheng_new_video_portrait_pause);
        startBtn.setVisibility(View.GONE);
    }

    /**
     * Shows the large start button and the play icon; the player is not touched.
     */
    private void doWhenPause() {
        isPlaying = false;
        playVideo.setImageResource(R.mipmap.xinsheng_new_video_portrait_play);
        startBtn.setVisibility(View.VISIBLE);
    }

    private void listenNetWorkState() {
        // 已注册过则不再重复注册
        if (receiver != null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_NETWORK);
        filter.setPriority(Integer.MAX_VALUE);
        receiver = new NetworkStateReceiver();
        registerReceiver(receiver, filter);
    }

    /**
     * Builds a new player for each new surface, because surfaceDestroyed suspended the old one;
     * onPrepared then seeks back to currentTime.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            initPlayer();
            mSeekBarVideo.setProgress(currentTime);
            // A paused video stays paused after the rebuild.
            if(!isPlaying)player.pause();
        } catch (IOException e) {
            LogUtils.error(e.getMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    	if(player!=null){
    		player.resume();
    		if(!isPlaying)player.pause();
    	}
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            // The position is saved before suspending, so that onPrepared can seek back to it
            // after the next surfaceCreated.
            currentTime = player.getCurrentPosition();
            player.suspend();
        }
    }

    public class NetworkStateReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // The back button releases the player before the receiver is unregistered in onDestroy.
            if (player == null) {
                return;
            }
            // 忽略注册后收到的第一次广播
            if (isFirst) {
                isFirst = false;
            } else if (1 == CommonUtil.getConnectState(VideoActivity.this)) {
                // 运营商网络
                player.pause();
                doWhenPause();
                // The dialog is built once; its positive button starts the player and marks the UI
                // playing.
                if (dialog == null) {
                    dialog = new AlertDialog.Builder(VideoActivity.this).setMessage("你现在使用的是运营商网络，继续观看可能产生超额流量费用。")
                            .setPositiveButton("继续观看", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    player.start();
                                    doWhenPlay();
                                }
                            }).setNegativeButton("取消观看", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                }
                // The dialog is shown only when it is not already on screen, so repeated
                // broadcasts don't stack it.
                if (!dialog.isShowing()) {
                    dialog.show();
                    player.pause();
                }
            } else if (CommonUtil.getConnectState(VideoActivity.this) == 0) {
                player.pause();
                doWhenPause();
                ToastUtils.showToast("网络异常！");
            } else {
                // Any other state resumes the player and marks the UI playing, whatever isPlaying
                // was before.
                player.resume();
                doWhenPlay();
            }
        }
    }

    /**
     * Static with a weak reference, so queued messages do not keep a finished activity alive; each
     * message checks the activity, and ticks also check the player, before touching views.
     */
    private static class VideoHandler extends Handler {
        private final WeakReference<VideoActivity> weakActivity;

        public VideoHandler(VideoActivity activity) {
            weakActivity = new WeakReference<VideoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VideoActivity activity = weakActivity.get();
            switch (msg.what) {
                case UPDATE_CUR_TIME:
                    if (activity != null && activity.player != null) {
                        int currentPosition = activity.player.getCurrentPosition();
                        // A position of 65000 ms shows 00:01:05, and the seek bar takes the same
                        // value because its maximum is the duration.
                        activity.currentTimeText.setText(DateUtil.timeFormatString("HH:mm:ss", Long.valueOf(57600000L + currentPosition)));
                        activity.mSeekBarVideo.setProgress(currentPosition);
                    }
                    break;
                case HIDE_CONTROLLER:
                    if (activity != null) {
                        activity.videoBottom.setVisibility(View.GONE);
                        activity.btnBack.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }
}
