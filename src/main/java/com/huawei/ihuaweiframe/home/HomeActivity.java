/*
 * Main tabbed screen that keeps one visible fragment in menu_frame and switches between the
 * chance, message, news and me fragments by hiding and showing them. It also registers a
 * high-priority receiver for push broadcasts. Each push JSON is parsed into a PushDataEntity and
 * checked against the stored entries for duplicates. A new push starts a request for the push
 * message list since the last stored push time, and a notification is posted for type "1" and "2"
 * pushes. The shared ResultCallback stores the returned entries in shared preferences. The fields
 * type and titleJPush are shared state: they must be set before getPushDataEntity and
 * getNotification read them.
 */
package com.huawei.ihuaweiframe.home;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.google.gson.reflect.TypeToken;
import com.huawei.ihuaweibase.fragment.BaseFragment;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.PageResultForJob;
import com.huawei.ihuaweibase.http.bean.ResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.http.utils.IsFetchCacheUtil;
import com.huawei.ihuaweibase.utils.DateUtil;
import com.huawei.ihuaweibase.utils.GsonUtils;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.Manifest;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.chance.fragment.ChanceFragment;
import com.huawei.ihuaweiframe.chance.request.ChanceHttpService;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.jmessage.activity.FaceMessageActivity;
import com.huawei.ihuaweiframe.jmessage.activity.JMessageBaseActivity;
import com.huawei.ihuaweiframe.jmessage.fragment.JMessageFragment;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.me.activity.MeQuesitionActivity;
import com.huawei.ihuaweiframe.me.fragment.MeFragment;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweiframe.me.util.ExampleUtil;
import com.huawei.ihuaweiframe.news.fragment.NewsFragment;
import com.huawei.ihuaweimodel.jmessage.entity.MessageContentEntity;
import com.huawei.ihuaweimodel.jmessage.entity.PushContentEntity;
import com.huawei.ihuaweimodel.jmessage.entity.PushMessageEntity;
import com.huawei.ihuaweimodel.me.entity.PushDataEntity;
import com.huawei.ihuaweimodel.news.entity.NewsClassEntity;
import com.huawei.mjet.utility.MPUtils;
import com.huawei.mjet.utility.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends JMessageBaseActivity implements RadioGroup.OnCheckedChangeListener
{

    @ViewInject(R.id.rg_main_activity)
    private RadioGroup radioGroup;

    /**
     * Set when back sends the task to the background; onResume consumes it to return to the chance
     * tab.
     */
    private boolean isKeyBackPress;
    /**
     * The fragment now shown; changeFragment hides it before showing the next one, and null only
     * before the first switch.
     */
    private BaseFragment currentShowFrag;
    private JMessageFragment messageFragment;
    private ChanceFragment chanceFragment;
    private MeFragment meFragment;
    private NewsFragment newsFragment;
    /**
     * Obtained once, when the activity is constructed, and reused for every transaction.
     */
    private FragmentManager fragmentManager = getSupportFragmentManager();
    private FragmentTransaction fragmentTransaction;
    /**
     * Request code that onActivityResult matches to take the edited news channel list.
     */
    public static final int ADDCATEGORY_REQUSTCODE = 111;

    @ViewInject(R.id.rb_main_message)
    private RadioButton rbMainMessage;

    @ViewInject(R.id.rb_main_message_number)
    private TextView unReadText;
    // 通知栏
    private int noTiFiCationId = 1250;

    /**
     * Kept distinct from noTiFiCationId so a type-2 notification does not replace a type-1 one;
     * onDestroy cancels only noTiFiCationId.
     */
    private int noFaceTiFiCationId = 1251;

    @ViewInject(R.id.main_topview)
    private TextView topView;
    private NotificationManager notificationManager;

    /**
     * The "type" of the last parsed push JSON; getPushDataEntity reads this field instead of
     * taking it as a parameter.
     */
    private String type;

    private HashMap<String, Object> hashMap;
    /**
     * Handle of the push message list request; its id tells the callback which response arrived.
     */
    private Feature<PageResultForJob<PushMessageEntity>> featureMessage;
    private List<PushMessageEntity> mPushMessageList;
    private String titleJPush;
    private List<PushDataEntity> listPushes;
    private PushDataEntity pushDataEntityRepeat;
    private String mPushTimeHalf;
    /**
     * Handle of the "noticeService" request started in initData, matched by id in the callback.
     */
    private Feature<ResultForJob<String>> noticeServiceFeature;
    private int tempResumeType;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // 结束掉之前打开的所有activity
        ((App) App.getContext()).finishAllActivity();

        // 如果有分享进来的新闻就跳到新闻的activity
        if (!TextUtils.isEmpty(App.shareNewsType) && !TextUtils.isEmpty(App.shareNewsId)) {
            // Opens the shared news item once, then blanks both values so a later onCreate does
            // not open it again.
            OpenActivity.getInstance().openNewsActivity(App.shareNewsId, App.shareNewsType, this, false);
            App.shareNewsType = "";
            App.shareNewsId = "";
        }

        // 清空用户简历和标签
        App.userResume = null;
        // Clears the cached tags together with the resume.
        App.tags = null;
        App.usertags = null;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        // Only on API 19 and 20 is topView shown and sized to the status bar height; other
        // versions keep the layout's own setting.
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            topView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topView.getLayoutParams();
            layoutParams.height = getStatusBarHeight(this);
            topView.setLayoutParams(layoutParams);
        }

        // 动态注册极光推送接受事件广播
        registerMessageReceiver();
        // Must be set before any push arrives, since showNotification uses it without a null
        // check.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // 主页不能右滑返回
        setSwipeBackEnable(false);
        // Runs after setContentView because it uses the injected radio group and button.
        initData();
    }

    public void initData()
    {
        //应用进入从头获取
        IsFetchCacheUtil.instance().initOnFirstEnter();

        messageFragment = new JMessageFragment();
        chanceFragment = new ChanceFragment();
        // Adding messageFragment first and chanceFragment second leaves chance shown: the second
        // call hides messageFragment, calls its onPause and makes chanceFragment current.
        changeFragment(messageFragment);
        changeFragment(chanceFragment);
        radioGroup.setOnCheckedChangeListener(this);

        // The message button is handled by its own click listener: it forces itself checked and
        // shows messageFragment, recreating it if null.
        rbMainMessage.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                radioGroup.check(0);
                rbMainMessage.setChecked(true);
                if(null == messageFragment){
                    messageFragment = new JMessageFragment();
                }
                changeFragment(messageFragment);
            }
        });

        // Starts the "noticeService" request for the stored user id; the callback only logs
        // whether it succeeded.
        noticeServiceFeature = ChanceHttpService.getServiceData(context,callback, SharePreferenceManager.getUserId(context),"noticeService");
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Chance, news and me fragments are created lazily on first selection; the message case
        // relies on the instance created in initData.
        switch (checkedId)
        {
            case R.id.rb_main_chance:
                if (chanceFragment == null)
                {
                    chanceFragment = new ChanceFragment();
                }
                changeFragment(chanceFragment);
                // rbMainMessage is unchecked by hand here because its click listener also checks
                // it by hand.
                rbMainMessage.setChecked(false);
                break;
            case R.id.rb_main_message:
                changeFragment(messageFragment);
                break;
            case R.id.rb_mainz_news:
                if (newsFragment == null)
                {
                    newsFragment = new NewsFragment();
                }
                changeFragment(newsFragment);
                rbMainMessage.setChecked(false);
                break;
            case R.id.rb_main_me:
                if (meFragment == null)
                {
                    meFragment = new MeFragment();
                }
                changeFragment(meFragment);
                rbMainMessage.setChecked(false);
                break;

            default:
                break;
        }
    }

    /**
     * 更新极光消息接收数量
     *
     * @param number
     */
    public void updateMessageUnreadNumber(final int number)
    {
        // Posted to the UI thread so callers on any thread can update the badge. Example: 5 shows
        // "5", 150 shows "99+", and 0 or a negative count hides the badge.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (number > 0)
                {
                    unReadText.setVisibility(View.VISIBLE);
                    if (number < 100)
                    {
                        unReadText.setText(String.valueOf(number));
                    }
                    else
                    {
                        unReadText.setText("99+");
                    }
                }
                else
                {
                    unReadText.setVisibility(View.GONE);
                }
            }
        });
    }






    private void changeFragment(BaseFragment frag)
    {
        // A new transaction per switch; commit at the end schedules it rather than applying it at
        // once.
        fragmentTransaction = fragmentManager.beginTransaction();
        if (currentShowFrag != null)
        {
            // Hidden fragments get no lifecycle callbacks, so onPause and onResume are called by
            // hand to let them refresh on each switch.
            fragmentTransaction.hide(currentShowFrag);
            // 为了实现fragmentActivity中的实现状态刷新
            currentShowFrag.onPause();
        }
        if (frag.isAdded())
        {
            fragmentTransaction.show(frag);
            frag.onResume();
        }
        else
        {
            // A fragment not yet added gets its normal lifecycle from the add, so no manual
            // onResume is needed.
            fragmentTransaction.add(R.id.menu_frame, frag);
        }
        // Set before the commit runs, so the next call hides this fragment even if the transaction
        // is still pending; passing the current fragment again hides and re-shows it.
        currentShowFrag = frag;
        fragmentTransaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back never finishes the home screen; it moves the task behind others and marks the press
        // so onResume can reset the tab.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            moveTaskToBack(true);
            isKeyBackPress = true;
            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume()
    {
        // After a back press the user returns to the chance tab; checking it fires
        // onCheckedChanged, which swaps the fragment.
        if (isKeyBackPress)
        {
            radioGroup.check(R.id.rb_main_chance);
            isKeyBackPress = false;
        }
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        // Resets the cache flag, logs out of both services and stops push before the receiver from
        // registerMessageReceiver is unregistered.
        IsFetchCacheUtil.instance().initOnFirstEnter();
        MPUtils.logout(context);
        if (notificationManager != null) {
            // 在销毁主页面的时候取消消息中正在显示的通知
            notificationManager.cancel(noTiFiCationId);
        }
        JMessageClient.logout();
        //极光推送停止和注销广播
        JPushInterface.stopPush(getApplicationContext());
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 111 is handled; its intent must carry a "Bundle" extra
        // with a serializable "userChannelList".
        if (resultCode == Activity.RESULT_OK && requestCode == ADDCATEGORY_REQUSTCODE)
        {
            Bundle bundle = data.getBundleExtra("Bundle");
            ArrayList<NewsClassEntity> userList = (ArrayList<NewsClassEntity>) bundle.getSerializable("userChannelList");
            Log.e("userChannelList",userList.toString());
            App.usertags = userList;

            // 更新新闻页面
            newsFragment.addFragmentViewPage();

            // 存到sp中
            SharePreferenceManager.putTags(context, userList, true);
        }
    }
    /**
     * Action the receiver filters on; KEY_MESSAGE and KEY_EXTRAS name the string extras it reads.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";

    public static final String KEY_TITLE = "title";

    public static final String KEY_MESSAGE = "message";

    public static final String KEY_EXTRAS = "extras";

    private MessageReceiver mMessageReceiver;


    /**
     * 重写mjet的回调
     **/
    private ResultCallback callback = new ResultCallback()
    {
        @Override
        public void onSuccess(int id) {
            // Ids tell apart the two requests that share this callback; the notice-service result
            // is only logged.
            if(noticeServiceFeature != null && noticeServiceFeature.getId() == id) {
                LogUtils.error("updata success");
            }
            if(featureMessage != null && id == featureMessage.getId()) {
                // Each returned entry's messageContent is a JSON string parsed into
                // MessageContentEntity; type "0" keeps its content as plain text, and any other
                // type parses that content again as a PushContentEntity.
                mPushMessageList = featureMessage.getData().getData();
                for (int i = 0; i < mPushMessageList.size(); i++) {
                    PushDataEntity mPushDataEntity = new PushDataEntity();
                    String mContent  = mPushMessageList.get(i).getMessageContent();
                    String mTypeFlag = mPushMessageList.get(i).getMessageFlag();
                    MessageContentEntity messageContentEntity = (MessageContentEntity) GsonUtils.parseTObject(mContent, null, new TypeToken<MessageContentEntity>() {}.getType());;
                    if (!"0".equals(messageContentEntity.getType())) {
                        PushContentEntity pushContentEntity = (PushContentEntity) GsonUtils.parseTObject(messageContentEntity.getData().getContent(), null, new TypeToken<PushContentEntity>() {}.getType());;
                        mPushDataEntity.setPushContentEntity(pushContentEntity);
                    } else {
                        mPushDataEntity.setContent(messageContentEntity.getData().getContent());
                    }
                    mPushDataEntity.setType(messageContentEntity.getType());
                    mPushDataEntity.setTitle(messageContentEntity.getData().getTitle());
                    mPushDataEntity.setQuestId(messageContentEntity.getData().getQuestId());
                    mPushDataEntity.setIntervieweeId(messageContentEntity.getData().getIntervieweeId());
                    mPushDataEntity.setRecruitmentType(messageContentEntity.getData().getRecruitmentType());
                    // Message flag "1" marks the entry unread; any other value, null included,
                    // marks it read.
                    if ("1".equals(mTypeFlag)) {
                        mPushDataEntity.setIsReaded(false);
                    }else {
                        mPushDataEntity.setIsReaded(true);
                    }
                    mPushDataEntity.setPushTime(messageContentEntity.getData().getPushTime());
                    // 去重
                    new HomeActivity();
                    // An entry with the same push time and title as a stored one is skipped, so it
                    // neither moves the stored push time nor is added twice.
                    if(cleanRepeat(context, mPushDataEntity)) {
                        continue;
                    }
                    // The stored push time becomes the dateTime of the next list request made in
                    // onReceive.
                    SharePreferenceManager.putPushTime(context, messageContentEntity.getData().getPushTime());
                    SharePreferenceManager.addPushDataEntity(context, mPushDataEntity);
                }


            }
        }

        @Override
        public void onFail(int id, String msg, Exception e) {
            // Only notice-service failures are logged; a failed push list request leaves nothing
            // stored.
            if(noticeServiceFeature != null && noticeServiceFeature.getId() == id) {
                LogUtils.error("updata fail");
            }
        }
    };

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // 优先级设置为1000，用来拦截，默认为0
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        // Only senders holding JPUSH_MESSAGE can deliver to this receiver; called once in onCreate
        // and unregistered in onDestroy.
        registerReceiver(mMessageReceiver, filter, Manifest.permission.JPUSH_MESSAGE, null);
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);

                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + messge + "\n");
                if (!ExampleUtil.getInstance().isEmpty(extras)) {
                    showMsg.append("extras : " + extras + "\n");
                }
                JSONObject jsonObject = null;
                try {
                    // The message extra must be JSON with "type" and "data"; a parse error returns
                    // before any request or notification.
                    jsonObject = new JSONObject(messge);
                    type = jsonObject.getString("type");
                    pushDataEntityRepeat = getPushDataEntity(context, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }

                // 去重
                if(cleanRepeat(context, pushDataEntityRepeat)) return;
                int mPushTime = 2;
                hashMap = new HashMap<String, Object>();
                hashMap.put("serviceName", "myPushMessageServiceList");
                // 登录人id
                hashMap.put("w3Account", SharePreferenceManager.getUserId(context));
                // The stored last push time decides which messages the server returns.
                String mPushTimeHalf = SharePreferenceManager.getPushTime(context,
                        mPushTime);
                // 兼容以毫秒数保存的推送时间
                if (mPushTimeHalf.length() != 19) {
                    long endTime = Long.parseLong(mPushTimeHalf);
                    mPushTimeHalf = DateUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", endTime);
                }
                SharePreferenceManager
                        .getLastLoginTime(context);
                hashMap.put("dateTime", mPushTimeHalf);

                // The response is handled by callback, which recognises it by featureMessage's id.
                featureMessage = MeHttpService.pushMessageList(
                        context, callback, hashMap);

                // 当极光推送业务逻辑的完成后显示通知栏
                showNotification(context, messge);
            }
        }
    }

    /**
     * 在通知栏上显示消息
     * @param context
     * @param messge
     */
    private void showNotification(Context context, String messge) {
        String pushTicker = getString(R.string.str_homeactivity_have_pushtitle);
        String pushContent = getString(R.string.str_homeactivity_write);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(messge);
            type = jsonObject.getString("type");
            // Type "1" opens MeQuesitionActivity under noTiFiCationId and falls back to a resource
            // title when the push has none; type "2" opens FaceMessageActivity under
            // noFaceTiFiCationId; any other type posts nothing.
            if ("1".equals(type)) {
                PushDataEntity pushDataEntity = getPushDataEntity(context, jsonObject);
                pushTicker = getString(R.string.str_homeactivity_have_wjdc);
                Intent intent = new Intent(this,MeQuesitionActivity.class);
                // titleJPush is stored in a field because getNotification reads the title from it,
                // not from a parameter.
                titleJPush = pushDataEntity.getTitle();
                if(StringUtils.isEmptyOrNull(titleJPush)) {
                    titleJPush = getString(R.string.str_homeactivity_wjdc);
                }
                pushDataEntity.setTitle(titleJPush);
                intent.putExtra("pushDataEntity",pushDataEntity);
                PendingIntent pi = PendingIntent.getActivity(
                        context, 0, intent,
                        272629760);
                Notification notify = getNotification(context, pi, pushTicker, pushContent);
                notificationManager.notify(noTiFiCationId, notify);
            } else if ("2".equals(type)) {
                PushDataEntity pushDataEntity = getPushDataEntity(context, jsonObject);
                pushTicker = getString(R.string.str_homeactivity_have_spms);
                titleJPush = pushDataEntity.getTitle();
                pushContent = getString(R.string.str_homeactivity_have_pushcontent);
                Intent intentFace = new Intent(HomeActivity.this, FaceMessageActivity.class);
                intentFace.putExtra("pushDataEntity", pushDataEntity);
                PendingIntent pi = PendingIntent.getActivity(context, 0, intentFace,
                        272629760);
                Notification notify = getNotification(context, pi, pushTicker, pushContent);
                notificationManager.notify(noFaceTiFiCationId, notify);
            }

            // Runs for every parsed type so the message list refreshes even when no notification
            // is posted.
            messageFragment.onResume();

        } catch (JSONException e) {
            LogUtils.error(e.getMessage());
        }
    }

    /**
     * 获取消息通知实例
     * @param context
     * @param pi
     * @param pushTicker
     * @param pushContent
     * @return
     */
    private Notification getNotification(Context context, PendingIntent pi,
                                         String pushTicker, String pushContent) {
        // The title comes from the shared titleJPush field; when it is null the concatenation
        // shows the text "null". Auto-cancel removes the notification once tapped.
        return new Notification.Builder(context).setAutoCancel(true)
                .setTicker(pushTicker)
                .setSmallIcon(R.mipmap.ihuawei_logo)
                .setContentTitle("" + titleJPush)
                .setContentText(pushContent).setContentIntent(pi)
                .build();
    }


    /**
     * 获取pushDataEntity
     * @param context
     * @param jsonObject
     * @return
     * @throws JSONException
     */
    private PushDataEntity getPushDataEntity(Context context, JSONObject jsonObject)
            throws JSONException {
        // The "data" value is a JSON string parsed into PushDataEntity; only when the type field
        // is "2" is its content parsed further into a PushContentEntity.
        String data = jsonObject.getString("data");
        PushDataEntity pushDataEntity = (PushDataEntity) GsonUtils.parseTObject(data, null, new TypeToken<PushDataEntity>() {}.getType());;
        if("2".equals(type)) {
            String content = pushDataEntity.getContent();
            PushContentEntity pushContentEntity = (PushContentEntity) GsonUtils.parseTObject(content, null, new TypeToken<PushContentEntity>() {}.getType());;
            pushDataEntity.setPushContentEntity(pushContentEntity);
        }

        // The entity takes its type from the field, so callers must set type from the same JSON
        // first.
        pushDataEntity.setType(type);
        // 去重
        if(cleanRepeat(context, pushDataEntity)) ;
        return pushDataEntity;
    }

    /**
     * 去重
     */
    public boolean cleanRepeat(Context context, PushDataEntity pushDataEntity) {
        boolean isRepeat = false;
        // Reloads the stored list on every call and compares by push time and title only. Example:
        // a stored entry and a new one with equal push time and equal title count as a repeat; an
        // empty stored list always gives false.
        listPushes  = SharePreferenceManager.getPushDataEntityList(context);
        for (int i = 0; i < listPushes.size(); i++) {
            // The argument's push time and title are dereferenced, so either being null throws
            // NullPointerException once the stored list has an entry.
            if(pushDataEntity.getPushTime().equals(listPushes.get(i).getPushTime()) &&
                    pushDataEntity.getTitle().equals(listPushes.get(i).getTitle())) {
                isRepeat = true;
                break;
            }
            LogUtils.info("pushDataEntity");
        }
        return isRepeat;
    }

}
