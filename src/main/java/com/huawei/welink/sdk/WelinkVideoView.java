/*
 * A RelativeLayout that lays out an Agora RtcEngine call: a large remote view, a row of small
 * remote tiles, a small local preview and a full-screen local-only container. Engine callbacks
 * such as onUserJoined, onFirstRemoteVideoDecoded and onUserMuteVideo record each user's video
 * flag in videoStateMap, then post Runnable tasks that change views on the UI thread. Users are
 * tied to views through tags and ids: tags hold the signed uid, and tiles use the absolute uid as
 * their view id. setRtcEngine must be called before any method that uses the engine. Only the
 * two-argument constructor inflates the layout, so the other constructors leave the view fields
 * null.
 */
package com.huawei.welink.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

/**
 * 该类提供视频通话视图功能
 * <p>
 */

public final class WelinkVideoView extends RelativeLayout {

    Context context;
    String TAG = "WelinkVideoView";
    private View rootView;
    TextView localAccountText;
    TextView accountText;
    ImageView userHeadImage;
    private ImageView logoImage;
    private ImageView localVoiceIcon;
    FrameLayout remoteMaxView;
    LinearLayout remoteViewsContainer;
    LinearLayout localViewContainer;
    LinearLayout myVideoContainer;
    private RelativeLayout allVideoContainer;
    private FrameLayout localMaxContainer;
    RtcEngine rtcEngine;
    /**
     * Decimal string form of the local uid, written by setLocalUid.
     */
    String localUid = "";
    private boolean onlyShowLocal = false;
    int remoteViewMarginLeft = 0;
    /**
     * Also read by RemoteVideoStateTask, which shows remote video only while this is 0.
     */
    int voiceMode = 0; //0-正常模式，1-语音

    /**
     * While true, updateLocalView renders the local preview full size inside the large remote view
     * instead of the small local container.
     */
    boolean firstIn = true;
    int screenWidth = 0;
    int screenHeight = 0;
    int remoteViewWidth = 0;
    /**
     * Maps the absolute uid to whether that user's video is on. Entries are added on join and on
     * first decoded frame, and updated by RemoteVideoStateTask. Reads cast the value to boolean,
     * so a uid with no entry throws NullPointerException.
     */
    Map videoStateMap = new HashMap();

    int remoteUserCount = 0;

    public WelinkVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Android uses this constructor when the view is inflated from XML, and it is the only one
     * that builds the child views.
     */
    public WelinkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initViews(context);
    }

    public WelinkVideoView(Context context) {
        super(context);
        this.context = context;
    }

    private void initViews(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        // The tile width is 80 dp converted to pixels. The left margin splits the space left after
        // four tiles into five gaps: on a 1080 px wide screen at density 3, tiles are 240 px and
        // the margin is (1080 - 960) / 5 = 24.
        remoteViewWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
        remoteViewMarginLeft = (screenWidth - remoteViewWidth * 4) / 5;
        Log.i(TAG, "mRemoteUserViewWidth=" + remoteViewWidth + ",marginLeft=" + remoteViewMarginLeft);
        // Inflated without a parent, then added as this view's child at the end of the method.
        rootView = LayoutInflater.from(context).inflate(R.layout.video_view, null);

        allVideoContainer = (RelativeLayout) rootView.findViewById(R.id.all_video_view);
        localMaxContainer = (FrameLayout) rootView.findViewById(R.id.user_local_max_view);

        remoteViewsContainer = (LinearLayout) rootView.findViewById(R.id.user_remote_views);
        localViewContainer = (LinearLayout) rootView.findViewById(R.id.user_local_view);
        myVideoContainer = (LinearLayout) rootView.findViewById(R.id.my_video_view);

        logoImage = (ImageView) rootView.findViewById(R.id.imgLogo);
        logoImage.setAlpha(0.9f);
        userHeadImage = (ImageView) rootView.findViewById(R.id.imgUserHead);
        localVoiceIcon = (ImageView) rootView.findViewById(R.id.local_user_voice_icon);

        remoteMaxView = (FrameLayout) rootView.findViewById(R.id.user_remote_view_1);

        // The local small view gets one tile width and the computed left margin.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(remoteViewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setMargins(remoteViewMarginLeft, 0, 0, 0);
        myVideoContainer.setLayoutParams(lp);
        localAccountText = (TextView) rootView.findViewById(R.id.tv_local_account);
        accountText = (TextView) rootView.findViewById(R.id.tv_account);
        addView(rootView);
    }

    /**
     * 设置本地视频画面
     */
    final void updateLocalView() {
        //第一次进入时，需要设置为全屏先渲染出来
        LogTools.getInsante().i(TAG, "isFirstIn=" + firstIn);
        // In video mode, the first call puts the local renderer into the large remote view,
        // cleared first so it holds only the preview, and hides the small local views and the head
        // image.
        if (firstIn && voiceMode == 0) {
            SurfaceView localRenderView = rtcEngine.CreateRendererView(context);
            myVideoContainer.setVisibility(GONE);
            localViewContainer.setVisibility(GONE);
            userHeadImage.setVisibility(GONE);
            remoteMaxView.setVisibility(VISIBLE);
            remoteMaxView.removeAllViews();
            remoteMaxView.addView(localRenderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            rtcEngine.setupLocalVideo(new VideoCanvas(localRenderView));
        }
        else if (voiceMode == 0) {
            localViewContainer.removeAllViews();

            SurfaceView view = rtcEngine.CreateRendererView(context);
            localViewContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // A negative return means the engine rejected the canvas. LocalVideoSetupTask is then
            // posted with the same view to run after 500 ms; otherwise the view is just redrawn.
            int successCode = rtcEngine.setupLocalVideo(new VideoCanvas(view));
            LogTools.getInsante().i(TAG, "local successCode=" + successCode);
            if (successCode < 0) {
                postDelayed(new LocalVideoSetupTask(WelinkVideoView.this, view), 500);
            } else {
                view.invalidate();
            }
        }
        //如果是语音模式就显示语音图标
        else {
            myVideoContainer.setVisibility(VISIBLE);
            localVoiceIcon.setVisibility(VISIBLE);

            localViewContainer.setVisibility(GONE);
        }
    }

    /**
     * voiceType 0 rebuilds the large view and every tile from videoStateMap. Any other value hides
     * all remote video and shows the head image and the tile placeholders. Both branches read
     * tiles from index 1 of remoteViewsContainer and skip child 0.
     */
    void updateRemoteUserViews(int voiceType) {
        Log.i(TAG, "updateRemoteUserViews=" + voiceType);
        if (voiceType == 0) {
            // With no user tag on the large view, it is left untouched and only the tiles are
            // updated.
            if (remoteMaxView.getTag() != null) {
                int uid = (int) remoteMaxView.getTag();
                LogTools.getInsante().i(TAG, "uid=" + uid + ",,videoStateMap.get(Math.abs(uid))=" + videoStateMap.get(Math.abs(uid)));

                if ((boolean) videoStateMap.get(Math.abs(uid))) {
                    if (remoteMaxView != null) {
                        LogTools.getInsante().i(TAG, "updateRemoteUserViews: mRemoteUserView 不为null");
                        userHeadImage.setVisibility(View.GONE);
                        remoteMaxView.setVisibility(View.VISIBLE);
                        // An empty large view gets a new screen-sized renderer. An existing child
                        // is reused and only rebound to the uid.
                        if (remoteMaxView.getChildCount() == 0) {
                            remoteMaxView.removeAllViews();
                            SurfaceView view = RtcEngine.CreateRendererView(context);
                            remoteMaxView.addView(view, new FrameLayout.LayoutParams(screenWidth, screenHeight));
                            rtcEngine.enableVideo();

                            int success = rtcEngine.setupRemoteVideo(new VideoCanvas(view, 3, uid));
                            // On failure, a task gets the same view and uid after 500 ms.
                            if (success < 0) {
                                postDelayed(new RemoteVideoMinSetupTask(WelinkVideoView.this, view, uid), 500);
                            }
                        } else {
                            LogTools.getInsante().i(TAG, "updateRemoteUserViews: childcount不为0");
                            SurfaceView remoteView = (SurfaceView) remoteMaxView.getChildAt(0);
                            int success = rtcEngine.setupRemoteVideo(new VideoCanvas(remoteView, 3, uid));
                            LogTools.getInsante().i(TAG, "remoteViewheight=" + remoteView.getHeight() + ",width=" + remoteView.getWidth() + ",successCode=" + success);

                            if (success < 0) {
                                postDelayed(new RemoteVideoMaxSetupTask(WelinkVideoView.this, remoteView, uid), 500);
                            }
                        }
                    }
                } else {
                    userHeadImage.setVisibility(View.VISIBLE);
                    if (remoteMaxView != null) {
                        remoteMaxView.setVisibility(GONE);
                    }
                }
            }

            if (remoteViewsContainer.getChildCount() > 1) {
                int count = remoteViewsContainer.getChildCount();
                for (int i = 1; i < count; i++) {
                    View view = remoteViewsContainer.getChildAt(i);
                    LinearLayout remoteUserVoiceContainer = (LinearLayout) view.findViewById(R.id.remote_user_voice_container);
                    FrameLayout remoteViewUser = (FrameLayout) view.findViewById(R.id.viewlet_remote_video_user);

                    // Tiles with no renderer frame, or no uid tag on it, are skipped.
                    if (remoteViewUser != null && remoteViewUser.getTag() != null) {
                        int uid = (Integer) remoteViewUser.getTag();

                        if ((boolean) videoStateMap.get(Math.abs(uid))) {
                            Log.i(TAG, "updateRemoteUserViews SHOW VIDEO");
                            remoteUserVoiceContainer.setVisibility(View.GONE);
                            remoteViewUser.setVisibility(View.VISIBLE);

                            LogTools.getInsante().i(TAG, "111maxScreenId=" + remoteMaxView.getTag() + ",minScreenId=" + view.getTag());
                            if (remoteViewUser.getChildCount() > 0) {
                                LogTools.getInsante().i(TAG, "remoteVideoUser.getChildCount()=" + remoteViewUser.getChildCount());
                                SurfaceView remoteView = (SurfaceView) remoteViewUser.getChildAt(0);
                                LogTools.getInsante().i(TAG, "remoteView=" + remoteView);
                                if (remoteView != null) {
                                    // Both z-order calls keep the small surface drawn above the
                                    // full-size surface of the large view, where the two overlap.
                                    remoteView.setZOrderOnTop(true);
                                    remoteView.setZOrderMediaOverlay(true);


                                    int suid = (Integer) remoteViewUser.getTag();
                                    LogTools.getInsante().i(TAG, "saved uid=" + suid);

                                    int success = rtcEngine.setupRemoteVideo(new VideoCanvas(remoteView, 3, suid));
                                    LogTools.getInsante().i(TAG, "success=" + success);
                                }
                            } else {
                                // An empty frame gets a new renderer bound to the tile's uid, with
                                // a delayed task posted if binding fails.
                                SurfaceView view2 = RtcEngine.CreateRendererView(context);
                                remoteViewUser.addView(view2, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                view2.setZOrderOnTop(true);
                                view2.setZOrderMediaOverlay(true);

                                int suid = (Integer) remoteViewUser.getTag();

                                int success = rtcEngine.setupRemoteVideo(new VideoCanvas(view2, 1, suid));
                                if (success < 0) {
                                    postDelayed(new RemoteVideoMinRenderTask(WelinkVideoView.this, view2, suid), 500);
                                }
                            }
                        } else {
                            Log.i(TAG, "updateRemoteUserViews SHOW IMG");
                            remoteUserVoiceContainer.setVisibility(View.VISIBLE);
                            remoteViewUser.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            // Renderers are not removed here, only hidden. setVideo detaches them before it calls
            // this with 1.
            userHeadImage.setVisibility(View.VISIBLE);
            if (remoteMaxView != null) {
                remoteMaxView.setVisibility(GONE);
            }

            if (remoteViewsContainer.getChildCount() > 1) {
                int count = remoteViewsContainer.getChildCount();
                for (int i = 1; i < count; i++) {
                    View view = remoteViewsContainer.getChildAt(i);
                    LinearLayout remoteUserVoiceContainer = (LinearLayout) view.findViewById(R.id.remote_user_voice_container);
                    FrameLayout remoteVideoUser = (FrameLayout) view.findViewById(R.id.viewlet_remote_video_user);

                    if (remoteVideoUser != null && remoteVideoUser.getTag() != null) {
                        remoteUserVoiceContainer.setVisibility(VISIBLE);
                        remoteVideoUser.setVisibility(GONE);
                    }
                }
            }
        }
    }

    /**
     * 设置视频开关
     *
     * @param videoMode true 切换到视频，false 切换到语音
     */
    protected void setVideo(boolean videoMode) {
        // A call within one second of the last accepted click, counted across every
        // SdkUtils.isDoubleClick caller, is ignored. Local-only mode refuses to switch and shows a
        // toast.
        if (SdkUtils.isDoubleClick()) {
            return;
        } else if (onlyShowLocal) {
            Toast.makeText(context, "采集端模式，不支持切换音视频", Toast.LENGTH_LONG).show();
            return;
        }

        if (!videoMode) {
            //点击音频图标
            voiceMode = 1;
            LogTools.getInsante().i(TAG, "click iv_voice to viceo");
            localVoiceIcon.setVisibility(VISIBLE);
            localViewContainer.setVisibility(GONE);
            // All render surfaces, large, local and each tile's, are detached before video is
            // disabled and local and remote video streams are muted.
            remoteMaxView.removeAllViews();
            localViewContainer.removeAllViews();
            if (remoteViewsContainer.getChildCount() > 1) {
                for (int i = 1; i < remoteViewsContainer.getChildCount(); i++) {
                    FrameLayout remoteViewUser = (FrameLayout) remoteViewsContainer.getChildAt(i).findViewById(R.id.viewlet_remote_video_user);
                    if (remoteViewUser != null) {
                        remoteViewUser.removeAllViews();
                    }
                }
            }

            remoteMaxView.setVisibility(GONE);
            userHeadImage.setVisibility(View.VISIBLE);

            rtcEngine.disableVideo();

            rtcEngine.muteLocalVideoStream(true);
            rtcEngine.muteAllRemoteVideoStreams(true);

            // Passing 1 puts every tagged tile into its voice placeholder.
            updateRemoteUserViews(1);
        } else {
            //点视频图标
            LogTools.getInsante().i(TAG, "click iv_voice to video");
            voiceMode = 0;
            localVoiceIcon.setVisibility(GONE);
            localViewContainer.setVisibility(VISIBLE);

            // Video is enabled and streams unmuted before updateLocalView creates the new local
            // renderer. MainScreenResetTask is posted to run 500 ms later.
            rtcEngine.enableVideo();
            rtcEngine.muteLocalVideoStream(false);
            rtcEngine.muteLocalAudioStream(false);

            rtcEngine.muteAllRemoteVideoStreams(false);
            updateLocalView();
            postDelayed(new MainScreenResetTask(this), 500);
        }
    }

    /**
     * 初始化RTC 引擎设置
     */
    protected void setupRtcEngine() {
        LogTools.getInsante().i(TAG, "setupRtcEngine");

        init:
        {
            // The headset settings are applied before video is enabled.
            rtcEngine.monitorHeadsetEvent(true);
            rtcEngine.monitorBluetoothHeadsetEvent(true);
            rtcEngine.setPreferHeadset(true);
        }

        rtcEngine.enableVideo();

        // The number passed to setVideoProfile depends on the smaller screen side: up to 240 px
        // gives 0, up to 360 gives 10, up to 480 gives 20, and above 1080 gives 40. Anything from
        // 481 to 1080 keeps 30, so a 1080x1920 screen gets 30.
        int count = 30;

        DisplayMetrics dm = new DisplayMetrics();
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        int size = Math.min(width, height);

        LogTools.getInsante().i(TAG, "setVideoProfile size=" + size);

        if (size <= 240) {
            count = 0;
        } else if (size <= 360) {
            count = 10;
        } else if (size <= 480) {
            count = 20;
        } else if (size > 1080) {
            count = 40;
        }

        rtcEngine.setVideoProfile(count, false);
    }

    void bindClickListener(View view) {
        // Clicking a tile swaps its user with the one in the large view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swapScreens(v);
            }
        });
    }

    /**
     * Exchanges the user of the large view with the user of the clicked tile. If the large view
     * holds uid 7 and the tile holds 9, afterwards the large view's tag is 9, the clicked tile's
     * id and tag are 7, and child 0 of the container takes id and tag 9. Both tags are unboxed, so
     * either being null throws.
     */
    void swapScreens(View view) {
        int maxScreenId = (int) remoteMaxView.getTag();
        int minScreenId = (int) view.getTag();
        LogTools.getInsante().i(TAG, "maxScreenId=" + maxScreenId + ",minScreenId=" + minScreenId);

        remoteMaxView.setTag(minScreenId);

        view.setId(Math.abs(maxScreenId));
        view.setTag(maxScreenId);

        remoteViewsContainer.getChildAt(0).setId(Math.abs(minScreenId));
        remoteViewsContainer.getChildAt(0).setTag(minScreenId);

        FrameLayout remoteViewUser = (FrameLayout) view.findViewById(R.id.viewlet_remote_video_user);
        // If the clicked view has no renderer frame, the engine leaves the channel and no video is
        // rebound.
        if (remoteViewUser == null) {
            if (rtcEngine != null) {
                rtcEngine.leaveChannel();
            }
        } else {
            remoteViewUser.removeAllViews();
            remoteViewUser.setTag(maxScreenId);

            LogTools.getInsante().i(TAG, "videoStateMap.get(maxScreenId)=" + videoStateMap.get(maxScreenId) + ",,videoStateMap.get(minScreenId)=" + videoStateMap.get(minScreenId));
            // Flags are read by absolute uid: videoState belongs to the user moving into the tile,
            // and videoState2 to the user moving into the large view.
            boolean videoState = (boolean) videoStateMap.get(Math.abs(maxScreenId));

            boolean videoState2 = (boolean) videoStateMap.get(Math.abs(minScreenId));
            LogTools.getInsante().i(TAG, "minVideoState=" + videoState + ",maxVideoState=" + videoState2);

            // The tile gets a new small renderer bound to the old large user only when that user
            // has video and voice mode is off. Otherwise its placeholder shows.
            if (videoState && voiceMode == 0) {
                view.findViewById(R.id.remote_user_voice_container).setVisibility(View.GONE);
                remoteViewUser.setVisibility(View.VISIBLE);

                SurfaceView view2 = RtcEngine.CreateRendererView(context);
                remoteViewUser.addView(view2, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                view2.setZOrderOnTop(true);
                view2.setZOrderMediaOverlay(true);

                rtcEngine.enableVideo();

                int success = rtcEngine.setupRemoteVideo(new VideoCanvas(view2, 1, maxScreenId));
                if (success < 0) {
                    postDelayed(new RemoteVideoMinBindTask(WelinkVideoView.this, view2, maxScreenId), 500);
                }
            } else {
                view.findViewById(R.id.remote_user_voice_container).setVisibility(View.VISIBLE);
                remoteViewUser.setVisibility(View.GONE);
                view.invalidate();
            }

            // The large view is cleared and given a new screen-sized renderer for the new large
            // user, under the same video and mode check.
            if (videoState2 && voiceMode == 0) {
                userHeadImage.setVisibility(View.GONE);
                remoteMaxView.setVisibility(View.VISIBLE);
                remoteMaxView.removeAllViews();
                SurfaceView view3 = RtcEngine.CreateRendererView(context);
                remoteMaxView.addView(view3, new FrameLayout.LayoutParams(screenWidth, screenHeight));
                rtcEngine.enableVideo();

                int success = rtcEngine.setupRemoteVideo(new VideoCanvas(view3, 3, minScreenId));

                if (success < 0) {
                    postDelayed(new RemoteVideoMinAttachTask(WelinkVideoView.this, view3, minScreenId), 500);
                }
            } else {
                remoteMaxView.setVisibility(View.GONE);
                userHeadImage.setVisibility(View.VISIBLE);
            }

            // Names follow the users: the tile label and accountText exchange their text.
            TextView tvName = (TextView) view.findViewById(R.id.user_remote_item_name);

            if (tvName != null) {
                String remoteName = tvName.getText().toString();
                String localName = accountText.getText().toString();
                LogTools.getInsante().i(TAG, "tvName=" + localName + ",maxName=" + remoteName);
                tvName.setText(localName);
                accountText.setText(remoteName);
            }
        }
    }

    /**
     * Must be called before setupRtcEngine, setVideo, the update methods or setOnlyShowLocal,
     * since they all call the engine without a null check.
     */
    protected void setRtcEngine(RtcEngine rtcEngine) {
        this.rtcEngine = rtcEngine;
    }


    public void onUserMuteAudio(int uid, boolean muted) {

    }

    public void onUserMuteVideo(int uid, boolean muted) {
        Log.i(TAG, "onUserMuteVideo");
        // muted is inverted, so this and onUserEnableVideo post the same meaning of "video on".
        boolean enable = !muted;
        postVideoState(uid, enable);
    }

    public void onUserEnableVideo(int uid, boolean enabled) {
        Log.i(TAG, "onUserEnableVideo");
        postVideoState(uid, enabled);
    }

    private void postVideoState(int uid, boolean enable) {
        // Posting runs the map write and the view changes on the thread that runs this view's
        // message queue, not on the calling thread.
        post(new RemoteVideoStateTask(this, uid, enable));
    }

    public synchronized void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        LogTools.getInsante().i(TAG, "onFirstRemoteVideoDecoded: uid: " + uid + ", width: " + width + ", height: " + height);

        // Sets the flag before posting, so it is already true when the posted task runs.
        videoStateMap.put(Math.abs(uid), true);
        post(new RemoteUserViewTask(this, uid));
    }

    /**
     * 设置本地帐号Uid
     *
     * @param Uid 本地帐号Uid，含"-"时按无符号数转换
     */
    public synchronized void setLocalUid(String Uid) {
        LogTools.getInsante().i(TAG, "setLocalUid=" + Uid);
        // A string with "-" is parsed as a signed int and rewritten in unsigned form, so "-1"
        // becomes "4294967295". A value outside int range throws NumberFormatException.
        if (Uid.contains("-")) {
            localUid = uidToString(Integer.parseInt(Uid));
        } else {
            localUid = Uid;
        }
    }

    /**
     * 更新帐号的名字
     *
     * @param accountUid 帐号Uid
     * @param mapNickname 帐号名字
     */
    public synchronized void updateAccount(String accountUid, String mapNickname) {
        LogTools.getInsante().i(TAG, "updateAccount uid=" + accountUid + ",name=" + mapNickname);
        LogTools.getInsante().i(TAG, "update local000");
        post(new RemoteUserNameUpdateTask(this, accountUid, mapNickname));
    }

    public synchronized void onUserJoined(int uid, int elapsed) {
        LogTools.getInsante().i(TAG, "onUserJoined uid=" + uid + ",uuid=" + Math.abs(uid));
        // Only a user without a tile, found by absolute uid, gets a false video flag and a
        // ShowRemoteUserTask. A repeated join leaves the existing flag unchanged.
        if (remoteViewsContainer.findViewById(Math.abs(uid)) == null) {
            videoStateMap.put(Math.abs(uid), false);
            post(new ShowRemoteUserTask(this, uid));
        }
    }

    public void onLastmileQuality(IRtcEngineEventHandler.RtcStats quality) {
    }

    public void onUserOffline(int uid, int reason) {
        LogTools.getInsante().i(TAG, "onUserOffLine uid=" + uid);
        // The count drops on every call. If the large view has no user tag, the engine leaves the
        // channel; otherwise RemoteUserOfflineTask is posted.
        remoteUserCount--;
        if (remoteViewsContainer != null) {
            if (remoteMaxView.getTag() == null) {
                if (rtcEngine != null) {
                    rtcEngine.leaveChannel();
                }
            } else {
                post(new RemoteUserOfflineTask(this, uid));
            }
        }
    }

    public void onNetworkQuality(IRtcEngineEventHandler.RtcStats quality) {

    }

    public void setOnlyShowLocal(boolean localDisplayMode) {
        // Does nothing when the mode is unchanged, so the account label swap at the end happens
        // only on a real change.
        if (onlyShowLocal != localDisplayMode) {
            onlyShowLocal = localDisplayMode;
            // Local-only mode hides the split views, removes every renderer, mutes remote video
            // and fills localMaxContainer with a new local renderer.
            if (localDisplayMode == true) {
                Log.i(TAG, "show local");
                allVideoContainer.setVisibility(View.GONE);
                remoteMaxView.setVisibility(View.GONE);
                myVideoContainer.setVisibility(View.GONE);
                localViewContainer.setVisibility(View.GONE);
                remoteViewsContainer.setVisibility(View.GONE);
                remoteMaxView.removeAllViews();
                localViewContainer.removeAllViews();

                if (remoteViewsContainer.getChildCount() > 1) {
                    for (int i = 1; i < remoteViewsContainer.getChildCount(); i++) {
                        FrameLayout remoteViewUser = (FrameLayout) remoteViewsContainer.getChildAt(i).findViewById(R.id.viewlet_remote_video_user);
                        if (remoteViewUser != null) {
                            remoteViewUser.removeAllViews();
                        }
                    }
                }

                localMaxContainer.setVisibility(View.VISIBLE);
                rtcEngine.muteAllRemoteVideoStreams(true);
                localMaxContainer.removeAllViews();
                rtcEngine.enableVideo();
                SurfaceView view = rtcEngine.CreateRendererView(context);
                localMaxContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                int successCode = rtcEngine.setupLocalVideo(new VideoCanvas(view));
                LogTools.getInsante().i(TAG, "local successCode=" + successCode);
                if (successCode < 0) {
                    postDelayed(new LocalVideoSetupTask2(WelinkVideoView.this, view), 500);
                }
            } else {
                // Restores the split layout, clears the local-only container, rebuilds the local
                // view, unmutes remote video and rebuilds the remote views in video mode.
                Log.i(TAG, "show all");

                allVideoContainer.setVisibility(View.VISIBLE);
                remoteMaxView.setVisibility(View.VISIBLE);
                myVideoContainer.setVisibility(View.VISIBLE);
                localViewContainer.setVisibility(View.VISIBLE);
                remoteViewsContainer.setVisibility(View.VISIBLE);
                localMaxContainer.setVisibility(View.GONE);
                localMaxContainer.removeAllViews();
                updateLocalView();
                rtcEngine.muteAllRemoteVideoStreams(false);
                updateRemoteUserViews(0);
            }

            // The two account labels swap on every mode change, so switching twice restores them.
            String local = localAccountText.getText().toString();
            String c = accountText.getText().toString();
            localAccountText.setText(c);
            accountText.setText(local);
        }
    }

    /**
     * Returns the unsigned decimal form of a 32-bit int. Negative values are masked with
     * 0xFFFFFFFFL, so -2 gives "4294967294", while non-negative values pass through unchanged.
     */
    String uidToString(int uidNum) {
        long uid = uidNum;
        Log.i(TAG, "uid=" + uidNum);
        if (uidNum < 0) {
            uid = (uidNum & 0xFFFFFFFFL);
        }
        Log.i(TAG, "luid=" + uid);
        return uid + "";
    }
}
