/*
 * Runs one JMessage conversation screen. onCreate resolves the group or single conversation from
 * the intent extras, binds MsgListAdapter to the list and routes ChatView's buttons, touches and
 * attach callbacks back to this activity. Outgoing text, photos, camera shots and files all pass
 * through sendMessage. It adds each message to the list before sending and marks it failed if the
 * send callback reports an error. Incoming messages arrive as MessageEvent in onEventMainThread.
 * finish posts the unsent draft and an update event for the conversation list.
 */
package com.huawei.ihuaweiframe.jmessage.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.huawei.ihuaweibase.photoselector.model.PhotoModel;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.common.view.TopBarView;
import com.huawei.ihuaweiframe.jmessage.adapter.MsgListAdapter;
import com.huawei.ihuaweiframe.jmessage.constant.JmessageConstant;
import com.huawei.ihuaweiframe.jmessage.util.HandleResponseCode;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.jmessage.view.ChatView;
import com.huawei.ihuaweiframe.jmessage.view.DropDownListView;
import com.huawei.ihuaweiframe.message.fragment.AttachFragment;
import com.huawei.ihuaweimodel.jmessage.entity.Event;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * 聊天界面：文字、表情、语音、图片、拍照、文件
 */
public class ChatActivity extends JMessageBaseActivity implements View.OnClickListener,
        View.OnTouchListener, AttachFragment.OnAttachCallBackListener {

    /**
     * Request code for the system file picker; the photo request codes come from JmessageConstant.
     */
    private static final int REQUEST_CODE_SELECT_FILE = 7;

    private ChatView mChatView;
    private MsgListAdapter mChatAdapter;
    private Conversation mConv;
    /**
     * Decides whether mGroupId or the pair mTargetId and mTargetAppKey identifies the
     * conversation.
     */
    private boolean mIsGroup;
    private String mTargetId;
    private String mTargetAppKey;
    private long mGroupId;
    /**
     * True while the text keyboard is the input mode, false while voice input is shown.
     */
    private boolean isInputByKeyBoard = true;
    /**
     * Output file handed to the camera app, read back in onActivityResult.
     */
    private File mPhotoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        mChatView = (ChatView) findViewById(R.id.chat_view);
        mChatView.initModule();

        Intent intent = getIntent();
        mIsGroup = intent.getBooleanExtra(JmessageConstant.IS_GROUP, false);
        if (mIsGroup) {
            // A missing group id reads as 0.
            mGroupId = intent.getLongExtra(JmessageConstant.GROUP_ID, 0);
            mConv = JMessageClient.getGroupConversation(mGroupId);
        } else {
            mTargetId = intent.getStringExtra(JmessageConstant.TARGET_ID);
            mTargetAppKey = intent.getStringExtra(JmessageConstant.TARGET_APP_KEY);
            mConv = JMessageClient.getSingleConversation(mTargetId, mTargetAppKey);
            // With no existing single conversation, a new one is created from the target id alone.
            if (mConv == null) {
                mConv = Conversation.createSingleConversation(mTargetId);
            }
        }
        // If no conversation could be found or made, the screen closes after a toast. The return
        // keeps the rest of the setup from running without one.
        if (mConv == null) {
            ToastUtils.showToast(getString(R.string.str_openactivity_init_chat_failed));
            finish();
            return;
        }
        // Opening the chat counts its messages as read.
        mConv.resetUnreadCount();
        mChatView.setChatTitle(getChatTitle());

        mChatAdapter = new MsgListAdapter(this, mConv);
        mChatView.setChatListAdapter(mChatAdapter);
        mChatView.setListeners(this);
        mChatView.setOnTouchListener(this);
        mChatView.setOnAttachListener(this);
        mChatView.setmFragmentManager(getSupportFragmentManager());
        mChatView.setTopBarClickListener(new TopBarView.OnClickListener() {
            @Override
            public void onLeftBtnClick(View view) {
                finish();
            }

            @Override
            public void onRightBtnClick(View view) {
            }
        });
        mChatView.getListView().setOnDropDownListener(new DropDownListView.OnDropDownListener() {
            @Override
            public void onDropDown() {
                // The count returned by the adapter becomes the list selection after the refresh.
                int count = mChatAdapter.dropDownToRefresh();
                mChatView.getListView().setSelection(count);
            }
        });

        String draft = intent.getStringExtra(JmessageConstant.DRAFT);
        // A non-empty draft passed in the intent is restored into the input box.
        if (!TextUtils.isEmpty(draft)) {
            mChatView.setInputText(draft);
        }
        mChatView.setToBottom();
    }

    /**
     * 单聊显示备注名、昵称或账号；群聊显示群名
     */
    private String getChatTitle() {
        if (mIsGroup) {
            // The group title is the group name, with no fallback.
            return ((GroupInfo) mConv.getTargetInfo()).getGroupName();
        }
        String markName = SharePreferenceManager.getMarkName(context, mTargetId);
        if (!TextUtils.isEmpty(markName)) {
            return markName;
        }
        String nickname = ((UserInfo) mConv.getTargetInfo()).getNickname();
        // Falls back to the raw target id when no nickname is set.
        return TextUtils.isEmpty(nickname) ? mTargetId : nickname;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_msg_btn:
                String text = mChatView.getChatInput();
                // The input is cleared even when it is blank; blank text is then dropped without
                // sending.
                mChatView.clearInput();
                if (TextUtils.isEmpty(text.trim())) {
                    return;
                }
                // The untrimmed text is sent; trim only decides whether there is anything to send.
                sendMessage(mConv.createSendTextMessage(text));
                break;
            case R.id.switch_voice_ib:
                mChatView.dismissMoreMenu();
                // Toggles between keyboard and voice input, hiding the soft keyboard when
                // switching to voice.
                isInputByKeyBoard = !isInputByKeyBoard;
                if (isInputByKeyBoard) {
                    mChatView.isKeyBoard();
                } else {
                    hideSoftInput();
                    mChatView.notKeyBoard(mConv, mChatAdapter, mChatView);
                }
                break;
            case R.id.expression_btn:
                // The expression panel needs keyboard mode, so voice mode is left first.
                if (!isInputByKeyBoard) {
                    isInputByKeyBoard = true;
                    mChatView.isKeyBoard();
                }
                hideSoftInput();
                // Panel 0 is the expression panel and panel 1 the attachment panel.
                mChatView.showMoreMenu(0);
                break;
            case R.id.add_file_btn:
                hideSoftInput();
                mChatView.showMoreMenu(1);
                break;
            case R.id.chat_input_et:
                mChatView.dismissMoreMenu();
                break;
        }
    }

    /**
     * 点列表时收起表情和附件面板
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only a touch-down on the chat list closes the panels and the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN && v.getId() == R.id.chat_list) {
            mChatView.dismissMoreMenu();
            hideSoftInput();
        }
        // Returns false so the list still handles its own scrolling and clicks.
        return false;
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mChatView.getInputView().getWindowToken(), 0);
    }

    private void sendMessage(final Message msg) {
        // The callback is set before sending so that any failure result reaches it.
        msg.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                // Status 0 means success. Any other status marks the message failed in the list
                // and passes the code to the shared handler.
                if (status != 0) {
                    mChatAdapter.setSendFailed(msg);
                    HandleResponseCode.onHandle(context, status);
                }
            }
        });
        // The message is shown at once, before the send completes.
        mChatAdapter.addMsgToList(msg);
        JMessageClient.sendMessage(msg);
        mChatView.setToBottom();
    }

    private void sendContent(MessageContent content) {
        sendMessage(mConv.createSendMessage(content));
    }

    @Override
    public void onSelectePhoto() {
        OpenActivity.getInstance().openPhotoSelectorActivity(context, "chat", 0, JmessageConstant.REQUEST_CODE_SELECT_PICTURE);
    }

    @Override
    public void onOpenCamera() {
        File dir = new File(getExternalFilesDir(null), "pictures");
        dir.mkdirs();
        // A time-stamped name gives each shot its own file under the app's external files folder.
        mPhotoFile = new File(dir, System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
        try {
            // ActivityNotFoundException means no camera app can take the request, and the user
            // gets a toast.
            startActivityForResult(intent, JmessageConstant.REQUEST_CODE_TAKE_PHOTO);
        } catch (android.content.ActivityNotFoundException e) {
            ToastUtils.showToast(getString(R.string.jmessage_no_camera));
        }
    }

    @Override
    public void onOpenExplorer() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
        } catch (android.content.ActivityNotFoundException e) {
            ToastUtils.showToast(getString(R.string.jmessage_no_file_explorer));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker does nothing, and the panels stay open.
        if (resultCode != RESULT_OK) {
            return;
        }
        mChatView.dismissMoreMenu();
        try {
            if (requestCode == JmessageConstant.REQUEST_CODE_SELECT_PICTURE && data != null) {
                // The photo selector returns a serializable list under "photos", and each photo is
                // sent as a separate message.
                List<PhotoModel> photos = (List<PhotoModel>) data.getSerializableExtra("photos");
                if (photos != null) {
                    for (PhotoModel photo : photos) {
                        sendContent(new ImageContent(new File(photo.getOriginalPath())));
                    }
                }
            } else if (requestCode == JmessageConstant.REQUEST_CODE_TAKE_PHOTO && mPhotoFile != null) {
                // A null mPhotoFile sends nothing.
                sendContent(new ImageContent(mPhotoFile));
            } else if (requestCode == REQUEST_CODE_SELECT_FILE && data != null && data.getData() != null) {
                // getFilePath turns the picked Uri into a file path for FileContent.
                sendContent(new FileContent(new File(getFilePath(data.getData()))));
            }
        } catch (FileNotFoundException e) {
            // A missing file ends the whole batch, so the photos after it in the list are not
            // sent.
            ToastUtils.showToast(getString(R.string.jmessage_file_not_found));
        }
    }

    /**
     * content:// 的地址查出文件路径
     */
    private String getFilePath(Uri uri) {
        // A file URI already carries the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Other URIs are looked up in the DATA column. With no cursor or no row, the path stays
        // empty.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        String path = "";
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 收到当前会话的消息时加到列表
     */
    public void onEventMainThread(MessageEvent event) {
        Message msg = event.getMessage();
        // Compared with ==, so only a message whose conversation is this same object is added.
        if (msg.getConversation() == mConv) {
            // The new message is on screen, so the unread count is cleared again.
            mConv.resetUnreadCount();
            mChatAdapter.addMsgToList(msg);
            mChatView.setToBottom();
        }
    }

    /**
     * 离开时把草稿交给会话列表，并让会话列表重新读取未读数
     */
    @Override
    public void finish() {
        // mConv is null when onCreate could not set up a conversation, and then no events are
        // posted.
        if (mConv != null) {
            mConv.resetUnreadCount();
            // The current input, even an empty one, is posted as the draft.
            String draft = mChatView.getChatInput();
            if (mIsGroup) {
                EventBus.getDefault().post(new Event.DraftEvent(mGroupId, draft));
            } else {
                EventBus.getDefault().post(new Event.DraftEvent(mTargetId, mTargetAppKey, draft));
            }
            EventBus.getDefault().post(new Event.UpdateMessageEvent(7));
        }
        super.finish();
    }

    @Override
    protected void onPause() {
        // Any open recording dialog is dismissed before the screen pauses.
        mChatView.dismissRecordDialog();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // mChatAdapter is still null when onCreate ended early, so the recorder and player are
        // released only after a full setup.
        if (mChatView != null && mChatAdapter != null) {
            mChatView.releaseRecorder();
            mChatAdapter.releasePlayer();
        }
        super.onDestroy();
    }
}
