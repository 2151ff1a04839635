/*
 * Turns a button into a press-and-hold voice recorder for one conversation. Pressing starts an AMR
 * recording and a hint dialog, and sliding above the button switches the hint text. Releasing
 * either discards the file or sends it as a voice message. initConv must be called before a
 * release can send, because finishRecording uses the conversation, the message adapter and the
 * chat view it stores. The recorder field doubles as the recording-in-progress flag: only a
 * successful start sets it, and releaseRecorder clears it.
 */
package com.huawei.ihuaweiframe.jmessage.controller;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.jmessage.adapter.MsgListAdapter;
import com.huawei.ihuaweiframe.jmessage.util.HandleResponseCode;
import com.huawei.ihuaweiframe.jmessage.view.ChatView;

import java.io.File;
import java.io.IOException;

/**
 * 按住说话：按下开始录音，松开发送，上滑取消
 */
public class RecordVoiceBtnController extends Button {

    //上滑超过这个距离时松开取消发送
    private static final int CANCEL_DISTANCE = 100;

    private Conversation mConv;
    private MsgListAdapter mMsgListAdapter;
    private ChatView mChatView;

    private MediaRecorder recorder;
    private File voiceFile;
    private long startTime;
    private Dialog recordDialog;
    private TextView recordHintTv;

    public RecordVoiceBtnController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initConv(Conversation conv, MsgListAdapter adapter, ChatView chatView) {
        mConv = conv;
        mMsgListAdapter = adapter;
        mChatView = chatView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setText(R.string.jmessage_voice_release);
                startRecording();
                break;
            case MotionEvent.ACTION_MOVE:
                if (recordHintTv != null) {
                    // The event's y is relative to the button's top, so a value below -100 means
                    // the finger is more than 100 px above the button.
                    recordHintTv.setText(event.getY() < -CANCEL_DISTANCE
                            ? R.string.jmessage_voice_release_to_cancel : R.string.jmessage_voice_move_up_to_cancel);
                }
                break;
            case MotionEvent.ACTION_UP:
                setText(R.string.jmessage_voice_hold);
                finishRecording(event.getY() < -CANCEL_DISTANCE);
                break;
            case MotionEvent.ACTION_CANCEL:
                setText(R.string.jmessage_voice_hold);
                // A cancelled gesture always discards the recording.
                finishRecording(true);
                break;
        }
        // Returning true keeps this view receiving the move and up events of the same gesture.
        return true;
    }

    private void startRecording() {
        File dir = new File(getContext().getFilesDir(), "voice");
        dir.mkdirs();
        // Files live in the app's private voice folder and are named by the current time in ms
        // with an .amr suffix.
        voiceFile = new File(dir, System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            voiceFile.createNewFile();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voiceFile.getPath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            ToastUtils.showToast(getContext().getString(R.string.jmessage_voice_record_failed));
            releaseRecorder();
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        showDialog();
    }

    private void finishRecording(boolean cancel) {
        if (recorder == null) {
            return;
        }
        // Stopping first finalizes the file before it is deleted or wrapped in a message.
        releaseRecorder();
        dismissDialog();
        // Duration is in whole seconds, truncated: 1900 ms gives 1 and is sent, while 800 ms gives
        // 0 and is dropped as too short.
        int duration = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        if (cancel) {
            voiceFile.delete();
            return;
        }
        if (duration < 1) {
            ToastUtils.showToast(getContext().getString(R.string.jmessage_voice_too_short));
            voiceFile.delete();
            return;
        }
        try {
            final Message msg = mConv.createSendMessage(new VoiceContent(voiceFile, duration));
            msg.setOnSendCompleteCallback(new BasicCallback() {
                @Override
                public void gotResult(int status, String desc) {
                    // Any nonzero status marks the row as failed by message id and shows the
                    // mapped toast.
                    if (status != 0) {
                        mMsgListAdapter.setSendFailed(msg);
                        HandleResponseCode.onHandle(getContext(), status);
                    }
                }
            });
            // The message is added to the list before sending so that the failure callback has a
            // row to mark.
            mMsgListAdapter.addMsgToList(msg);
            JMessageClient.sendMessage(msg);
            mChatView.setToBottom();
        } catch (IOException e) {
            ToastUtils.showToast(getContext().getString(R.string.jmessage_voice_record_failed));
        }
    }

    private void showDialog() {
        recordDialog = new Dialog(getContext(), R.style.jmessage_dialog);
        recordDialog.setContentView(R.layout.dialog_record_voice);
        // The hint view is kept so move events can update it. dismissDialog nulls it, which stops
        // hint updates after release.
        recordHintTv = (TextView) recordDialog.findViewById(R.id.record_hint_tv);
        recordDialog.show();
    }

    public void dismissDialog() {
        if (recordDialog != null && recordDialog.isShowing()) {
            recordDialog.dismiss();
        }
        recordHintTv = null;
    }

    public void releaseRecorder() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                //没有录到声音时stop会抛异常，录音文件作废
                voiceFile.delete();
            }
            recorder.release();
            recorder = null;
        }
    }
}
