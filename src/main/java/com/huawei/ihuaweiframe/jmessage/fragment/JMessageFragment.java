package com.huawei.ihuaweiframe.jmessage.fragment;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.huawei.ihuaweibase.fragment.BaseFragment;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.PageResultForJob;
import com.huawei.ihuaweibase.http.bean.ResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.pulltorefresh.swipemenulistview.SwipeMenu;
import com.huawei.ihuaweibase.pulltorefresh.swipemenulistview.SwipeMenuCreator;
import com.huawei.ihuaweibase.pulltorefresh.swipemenulistview.SwipeMenuItem;
import com.huawei.ihuaweibase.pulltorefresh.swipemenulistview.SwipeMenuListView;
import com.huawei.ihuaweibase.utils.DimenUtils;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;
import com.huawei.ihuaweibase.utils.ThreadUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.common.view.LoadingPager;
import com.huawei.ihuaweiframe.home.HomeActivity;
import com.huawei.ihuaweiframe.jmessage.activity.ChatActivity;
import com.huawei.ihuaweiframe.jmessage.adapter.JMessageAdapter;
import com.huawei.ihuaweiframe.jmessage.entity.JmessageEntity;
import com.huawei.ihuaweiframe.jmessage.util.HandleResponseCode;
import com.huawei.ihuaweiframe.jmessage.util.JMessageLoginManager;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.jmessage.util.SortConvList;
import com.huawei.ihuaweiframe.jmessage.view.JMessageHeadView;
import com.huawei.ihuaweiframe.jmessage.view.JMessageTitleBar;
import com.huawei.ihuaweiframe.login.extract.ZUtil;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweiframe.message.activity.MessageDetailActivity;
import com.huawei.ihuaweiframe.message.dialog.MyDialog;
import com.huawei.ihuaweiframe.message.interfaces.ZDialogOnclickInterface;
import com.huawei.ihuaweiframe.message.request.MessageHttpService;
import com.huawei.ihuaweimodel.chance.entity.UserIdEntity;
import com.huawei.ihuaweimodel.jmessage.entity.Department;
import com.huawei.ihuaweimodel.jmessage.entity.Event;
import com.huawei.ihuaweimodel.jmessage.entity.Messages;
import com.huawei.ihuaweimodel.jmessage.entity.ReplyMessage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * 极光消息的碎片
 */
public class JMessageFragment extends BaseFragment implements ZDialogOnclickInterface {

    @ViewInject(R.id.listView)
    private SwipeMenuListView listView;

    @ViewInject(R.id.message_loadingpager)
    private LoadingPager loadingPager;

    @ViewInject(R.id.jmessageTitleBar)
    private JMessageTitleBar jmessageTitleBar;

    @ViewInject(R.id.btLogin)
    private Button btLogin;

    @ViewInject(R.id.btRegister)
    private Button btRegister;

    @ViewInject(R.id.conv_list_header)
    private LinearLayout convListHeader;

    @ViewInject(R.id.suibiankk_layout)
    private LinearLayout suibiankkLayout;

    private JMessageAdapter adapter;

    private JMessageHeadView systemMessageView;
    private JMessageHeadView replyHeaderView;
    private JMessageHeadView whoSeeMeHeaderView;

    private static final int GETMESSAGE = 0;

    private List<String> topList = new ArrayList<>();
    private List<List<String>> stringList = new ArrayList<>();

    private MyDialog myDialog;
    private int longClickPosition;
    private View currentItemView;

    private static final String SPLITSTR = "@#%";
    private static final String MSGTOP = "messageTop";

    private NetworkReceiver mReceiver;

    private int unReadNumber;//会话列表未读数目

    private List<ReplyMessage> replyMessagelist;
    private int unReadReplyNumber;//回复消息数目
    private List<Department> departmentList;
    private int unReadDepartmentNumber;//谁看过我的消息数目
    public int unReadSystemNumber;//系统消息数目

    private int recruitsType;//简历类型
    private String userID;//我的userID
    private boolean sbkk;//是否是随便看看

    private boolean isFirst = true;

    private Feature<ResultForJob<String>> pushFeature;
    private Feature<Messages> featureReply;
    private Feature<PageResultForJob<Department>> featureWhoSeeMe;

    private Feature<ResultForJob<UserIdEntity>> userIdFeature;

    private String pushTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sbkk = SharePreferenceManager.isGuest(mContext);
        return inflater.inflate(R.layout.jmessage_fragment, container, false);
    }

    @Override
    public void onResume() {
        //每次可见时，都更新一下
        recruitsType = SharePreferenceManager.getResumeType(mContext);
        if (!sbkk) {
            //当间隔超过了指定的间隔，更新一次
            if (ZUtil.has5sElapsed()) {
                //发起请求
                featureReply = MessageHttpService.getInstance().getDynamic(mContext, callBack, 1000);
                getTrueUserId();
            }

            if (JPushInterface.isPushStopped(App.getContext())) {
                JPushInterface.resumePush(App.getContext());
            }
        } else {
            //否则 说明有可能是随便看看过来的
            if (!SharePreferenceManager.isGuest(mContext)) {
                suibiankkLayout.setVisibility(View.GONE);
                jmessageTitleBar.showPlus();
                sbkk = false;
                initConvListAdapter();
                //发起请求
                featureReply = MessageHttpService.getInstance().getDynamic(mContext, callBack, 1000);
                getTrueUserId();
                if (JPushInterface.isPushStopped(App.getContext())) {
                    JPushInterface.resumePush(App.getContext());
                }
            }
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        JMessageClient.registerEventReceiver(this);
        loadingPager.beginRequest();
        EventBus.getDefault().register(this);
        //初始化置顶列表
        getTopsFormCache();
        addHeaderViews();
        adapter = new JMessageAdapter(mContext, topList);
        //设置置顶时，更新下SwipeMenuListView的menu
        adapter.setNeedUpdateMenu(new JMessageAdapter.NeedUpdateMenu() {
            @Override
            public void needUpdateMenu() {
                updateMenu(adapter.getDatas());
            }
        });
        listView.setAdapter(adapter);
        listView.setTextList(stringList);
        initView();
        //重试
        loadingPager.setRetryListener(new LoadingPager.RetryListener() {
            @Override
            public void retry() {
                loadingPager.beginRequest();
                initConvListAdapter();
            }
        });
        //网络监听
        mReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mContext.registerReceiver(mReceiver, filter);
        //没网络点击事件
        convListHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (Build.VERSION.SDK_INT > 10) {
                    intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                } else {
                    intent = new Intent();
                    ComponentName component = new ComponentName("com.android.settings", "com.android.settiongs.WirelessSettings");
                    intent.setComponent(component);
                    intent.setAction("android.intent.action.VIEW");
                }
                mContext.startActivity(intent);
            }
        });

        //随便看看
        if (sbkk) {
            suibiankkLayout.setVisibility(View.VISIBLE);
            jmessageTitleBar.hidePlus();

            btLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenActivity.getInstance().openLoginActivity(mContext);

                }
            });
            //注册
            btRegister.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenActivity.getInstance().openRegisterActivity(mContext);
                }
            });
        }
        //初始化会话列表
        initConvListAdapter();
        //初始化消息条数情况
        initMessageNumber();
    }

    private void netAction() {
        ConnectivityManager systemService = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = systemService.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            convListHeader.setVisibility(View.VISIBLE);
        } else {
            convListHeader.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化消息个数
     */
    private void initMessageNumber() {
        //初始化回复条数
        replyMessagelist = SharePreferenceManager.getMessagelistFormCache(mContext);
        //初始化未读条数
        unReadReplyNumber = ZUtil.getUnreadReplyNumber(replyMessagelist);
        //更新回复
        updateReplyHeaderView();
        //谁看过我未读条数
        departmentList = SharePreferenceManager.getDepartmentListFormCache(mContext, recruitsType);
        unReadDepartmentNumber = ZUtil.getUnreadDepartmentNumber(departmentList);
        //更新谁看过我
        updateWhoSeeMeHeaderView();
        //初始化系统消息条数
        unReadSystemNumber = SharePreferenceManager.getUnreadSystemNumber(mContext);
        //更新系统消息
        updateSystemMessageView();
        //更新首页未读条数
        updateHomeUnreadNumber();
    }

    /**
     * 获取正确的userId
     */
    private void getTrueUserId() {
        userID = SharedPreferencesUtil.getString(mContext, SharePreferenceManager.getUserId(mContext) + App.TYPE_USERID[recruitsType]);
        if (TextUtils.isEmpty(userID)) {
            //userID为空时
            userIdFeature = MeHttpService.getUserId(mContext, callBack, SharePreferenceManager.getUserId(mContext), recruitsType, "userIdService");
        } else {
            //userID不为空时
            featureWhoSeeMe = MessageHttpService.getInstance().getDepartments(mContext, callBack, userID, "" + recruitsType, "lookResumeService");
        }
    }

    //处理userId的请求
    private void dealUserIdFeature() {
        if (userIdFeature.getStatus() != 99) {
            ResultForJob<UserIdEntity> data = userIdFeature.getData();
            if (data != null && data.getData() != null) {
                SharedPreferencesUtil.putString(mContext, SharePreferenceManager.getUserId(mContext) + App.TYPE_USERID[recruitsType], data.getData().getUserId());

                userID = data.getData().getUserId();
                featureWhoSeeMe = MessageHttpService.getInstance().getDepartments(mContext, callBack, userID, "" + recruitsType, "lookResumeService");
            }
        }
    }

    //处理回复的请求
    private void dealfeatureReply() {
        if (featureReply.getStatus() != 99) {
            List<ReplyMessage> dynamics = featureReply.getData().getMmessages();
            //有新回复时更新缓存
            if (!dynamics.isEmpty()) {
                replyMessagelist.addAll(dynamics);
                Collections.sort(replyMessagelist);
                //保存
                SharePreferenceManager.saveMessagelist(mContext, replyMessagelist);
            }
        }
    }

    //处理谁看过我的请求
    private void dealFeatureWhoSeeMe() {
        if (featureWhoSeeMe.getStatus() != 99) {
            List<Department> departments = ZUtil.filterDepartmentList(featureWhoSeeMe.getData().getData());
            departments.addAll(departmentList);

            if (!departments.isEmpty()) {
                departments = ZUtil.cutDepartmentList(departments);
                //保留本地缓存中的已读状态
                for (Department d1 : departmentList) {
                    for (Department d2 : departments) {
                        if (d1.getDeptCode().equals(d2.getDeptCode()) && d1.getLookTime().equals(d2.getLookTime())) {
                            //同一条消息，同步已读状态
                            d2.setIsReaded(d1.isReaded());
                        }
                    }
                }
                Collections.sort(departments);
                //保存
                SharePreferenceManager.saveDepartmentList(mContext, departments, recruitsType);
            }
        }
    }

    /**
     * 处理消息的回调
     */
    private ResultCallback callBack = new ResultCallback() {
        @Override
        public void onSuccess(int id) {
            //userId请求
            if (userIdFeature != null && id == userIdFeature.getId()) {
                dealUserIdFeature();
            } else if (featureReply != null && featureReply.getId() == id) {
                dealfeatureReply();
            } else if (featureWhoSeeMe != null && featureWhoSeeMe.getId() == id) {
                dealFeatureWhoSeeMe();
            }

            //极光推送请求
            if (pushFeature != null && id == pushFeature.getId()) {
                SharePreferenceManager.putLastLoginTime(mContext, pushFeature.getData().getEndTime());
                LogUtils.error("push success");
            }
        }

        @Override
        public void onFail(int id, String msg, Exception e) {

        }
    };

    @Override
    public void onDestroy() {
        //注册在onViewCreated中总是发生，这里也总是注销
        EventBus.getDefault().unregister(this);
        mContext.unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    private class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                netAction();
            }
        }
    }


    /**
     * 添加标题头
     */
    private void addHeaderViews() {
        systemMessageView = new JMessageHeadView(mContext);
        systemMessageView.setImage(R.mipmap.system_msg);
        systemMessageView.setTitle("系统消息");
        systemMessageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ZUtil.isClickEffect()) {
                    //去除缓存条目
                    JPushInterface.clearNotificationById(mContext, 1250);
                    JPushInterface.clearNotificationById(mContext, 1251);
                    OpenActivity.getInstance().openSystemMessageActivity(JMessageFragment.this);
                }
            }
        });
        listView.addHeaderView(systemMessageView);

        replyHeaderView = new JMessageHeadView(mContext);
        replyHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ZUtil.isClickEffect()) {
                    startActivity(new Intent(mContext, MessageDetailActivity.class));
                }
            }
        });
        listView.addHeaderView(replyHeaderView);

        whoSeeMeHeaderView = new JMessageHeadView(mContext);
        whoSeeMeHeaderView.setImage(R.mipmap.ico_who_see_me);
        whoSeeMeHeaderView.setTitle("谁看过我");
        whoSeeMeHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ZUtil.isClickEffect()) {
                    OpenActivity.getInstance().openWhoSeeMeActivity(mContext);
                }
            }
        });
        listView.addHeaderView(whoSeeMeHeaderView);
    }

    /**
     * 更新回复Header
     */
    private void updateReplyHeaderView() {
        if (unReadReplyNumber > 0) {
            replyHeaderView.setUnreadCount(unReadReplyNumber, true);
        } else {
            replyHeaderView.hideUnreadTV();
        }
    }

    /**
     * 更新谁看过我Header
     */
    private void updateWhoSeeMeHeaderView() {
        if (unReadDepartmentNumber > 0) {
            whoSeeMeHeaderView.setUnreadCount(unReadDepartmentNumber, true);
        } else {
            whoSeeMeHeaderView.hideUnreadTV();
        }
    }


    /**
     * 更新系统消息的条数
     */
    private void updateSystemMessageView() {
        if (unReadSystemNumber > 0) {
            systemMessageView.setUnreadCount(unReadSystemNumber, true);
        } else {
            systemMessageView.hideUnreadTV();
        }
    }

    /**
     * 初始化会话列表
     */
    private void initConvListAdapter() {
        pushTime = SharePreferenceManager.getPushTime(mContext, 1);
        //判断是否登录
        if (JMessageClient.getMyInfo() == null) {
            JMessageLoginManager.jImLogin(SharePreferenceManager.getUserId(mContext).toLowerCase(), new JMessageLoginManager.ImLoginListenter() {
                @Override
                public void loginSuccess() {
                    //获取数据的方法
                    getDatas();
                    //设置极光推送对应的别名
                    String userId = SharePreferenceManager.getUserId(mContext);
                    JPushInterface.setAlias(mContext, userId, new TagAliasCallback() {
                        @Override
                        public void gotResult(int i, String s, Set<String> set) {
                        }
                    });
                    isFirst = false;
                    //重新推送一次
                    pushFeature = MeHttpService.pushMessage(
                            mContext, callBack, "myPushMessageService", SharePreferenceManager.getUserId(mContext), pushTime, "rePush");
                }

                @Override
                public void loginFail() {
                    loadingPager.showExceptionInfo();
                }
            });
        } else {
            //判断是否暂停了推送服务
            if (JPushInterface.isPushStopped(App.getContext())) {
                JPushInterface.resumePush(App.getContext());
            }

            //极光推送
            if (isFirst) {
                isFirst = false;
                pushFeature = MeHttpService.pushMessage(
                        mContext, callBack, "myPushMessageService", SharePreferenceManager.getUserId(mContext), pushTime, "rePush");
            }
            //获取数据的方法
            getDatas();

        }
    }

    private void getDatas() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<Conversation> mDatas = JMessageClient.getConversationList();
                final List<JmessageEntity> messageList = new ArrayList<>();
                if (mDatas != null) {
                    if (!mDatas.isEmpty()) {
                        for (Conversation conv : mDatas) {
                            messageList.add(new JmessageEntity(conv));
                        }
                        sortForMsg(messageList);
                    }
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.update(messageList);
                            loadingPager.endRequest();
                        }
                    });
                }
            }
        });
    }

    public void updateMenu(List<JmessageEntity> mDatas) {
        unReadNumber = 0;
        stringList.clear();
        for (JmessageEntity conv : mDatas) {
            List<String> list = new ArrayList<>();
            if (topList.contains(conv.getId())) {
                list.add("取消置顶");
            } else {
                list.add("置顶");
            }
            //有未读消息或被标记为未读时，菜单显示"标记已读"
            if (conv.getUnReadMsgCnt() > 0 || SharedPreferencesUtil.getBoolean(mContext, conv.getId() + "isread")) {
                list.add("标记已读");
            } else {
                list.add("标记未读");
            }
            list.add("删除");
            stringList.add(list);
            //stringList和conv是一一对应的,以此数组为基础,设置条目的title
            unReadNumber += conv.getUnReadMsgCnt() + (SharedPreferencesUtil.getBoolean(mContext, conv.getId() + "isread") ? 1 : 0);
        }

        updateHomeUnreadNumber();
    }

    public void updateHomeUnreadNumber() {
        ((HomeActivity) mContext).updateMessageUnreadNumber(unReadNumber + unReadReplyNumber + unReadDepartmentNumber + unReadSystemNumber);
    }

    /**
     * 排序后，把置顶的提到最前面
     *
     * @param mDatas mDatas
     */
    private void sortForMsg(List<JmessageEntity> mDatas) {
        if (mDatas == null || mDatas.isEmpty()) {
            return;
        }
        List<JmessageEntity> newtopList = new ArrayList<>();
        if (topList != null && !topList.isEmpty()) {
            for (String topStr : topList) {
                for (int i = mDatas.size() - 1; i >= 0; i--) {
                    JmessageEntity cov = mDatas.get(i);
                    if (topStr.equals(cov.getId())) {
                        newtopList.add(0, cov);
                        mDatas.remove(cov);
                        break;
                    }
                }
            }
        }
        SortConvList sortList = new SortConvList();
        Collections.sort(mDatas, sortList);

        mDatas.addAll(0, newtopList);
        updateMenu(mDatas);
    }


    //对话列表

    /**
     * 初始化View
     */
    private void initView() {
        myDialog = new MyDialog(mContext, R.style.MyDialogStyle, this);
        setMenu();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int index;
                if (position < listView.getHeaderViewsCount() - 1) {
                    index = position;
                } else {
                    index = position - listView.getHeaderViewsCount();
                }

                JmessageEntity conv = adapter.getItem(index);
                SharedPreferencesUtil.putBoolean(mContext, conv.getId() + "isread", false);
                Intent intent = new Intent();
                if (conv.getType() == ConversationType.group) {
                    long groupId = ((GroupInfo) conv.getTargetInfo()).getGroupID();
                    intent.putExtra("isGroup", true);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("draft", adapter.getDraft(conv.getId()));
                    intent.setClass(mContext, ChatActivity.class);
                    mContext.startActivity(intent);
                } else {
                    String targetId = ((UserInfo) conv.getTargetInfo()).getUserName();
                    String targetAppKey = "YOUR_JMESSAGE_APP_KEY";
                    intent.putExtra("targetId", targetId);
                    intent.putExtra("targetAppKey", targetAppKey);
                    intent.putExtra("isGroup", false);
                    intent.putExtra("draft", adapter.getDraft(conv.getId()));
                    intent.setClass(mContext, ChatActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                currentItemView = view;
                longClickPosition = position - listView.getHeaderViewsCount();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                Display display = mContext.getWindowManager().getDefaultDisplay();
                display.getMetrics(displayMetrics);
                WindowManager.LayoutParams params = myDialog.getWindow().getAttributes();
                //对话框显示在长按条目的上方
                params.gravity = Gravity.BOTTOM;
                params.y = display.getHeight() - location[1];
                myDialog.getWindow().setAttributes(params);
                myDialog.setCanceledOnTouchOutside(true);
                if (topList.contains(adapter.getItem(position - listView.getHeaderViewsCount()).getId())) {
                    myDialog.setLeftText("取消置顶");
                } else {
                    myDialog.setLeftText("置顶");
                }
                myDialog.show();
                return true;
            }
        });
    }

    /**
     * 设置侧滑菜单和监听
     */
    private void setMenu() {
        SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                addTitle(menu, "置顶", R.color.white, R.color.gray_three);
                addTitle(menu, "标记已读", R.color.white, R.color.brown_three);
                addTitle(menu, "删除", R.color.white, R.color.red_three);

            }
        };
        listView.setMenuCreator(menuCreator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0://置顶
                        setTop(position);
                        break;
                    case 1://标记已读、标记未读
                        setRead(position);
                        break;
                    case 2://删除
                        delete(position);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 设置置顶
     */
    private void setTop(int position) {
        JmessageEntity conv = adapter.getItem(position);
        if (topList.contains(conv.getId())) {
            topList.remove(conv.getId());
            adapter.setTopList(topList);
            cannelTop(position);
            adapter.notifyDataSetChanged();

        } else {
            adapter.getDatas().add(0, adapter.getDatas().remove(position));
            topList.add(conv.getId());
            adapter.setTopList(topList);
            updateMenu(adapter.getDatas());
            adapter.notifyDataSetChanged();
        }
        savaTops();
    }

    /**
     * 取消置顶
     */
    private void cannelTop(int position) {
        List<String> list = stringList.get(position);
        list.set(0, "置顶");
        stringList.remove(position);

        JmessageEntity conv = adapter.getItem(position);
        //将条目移除，重新添加
        adapter.getDatas().remove(position);
        SortConvList sortConvList = new SortConvList();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (!topList.contains(adapter.getItem(i).getId())) {

                if (sortConvList.compare(conv, adapter.getItem(i)) == -1) {
                    adapter.add(i, conv);
                    stringList.add(i, list);
                    return;
                }
            }
        }
        stringList.add(list);
        adapter.getDatas().add(conv);
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置置为已读和置为未读
     */
    private void setRead(int position) {
        JmessageEntity conv = adapter.getItem(position);
        if (conv.getUnReadMsgCnt() > 0 || SharedPreferencesUtil.getBoolean(mContext, conv.getId() + "isread")) {
            unReadNumber = unReadNumber - (conv.getUnReadMsgCnt() + (SharedPreferencesUtil.getBoolean(mContext, conv.getId() + "isread") ? 1 : 0));
            stringList.get(position).set(1, "标记未读");//设置条目标题
            SharedPreferencesUtil.putBoolean(mContext, conv.getId() + "isread", false);
            Conversation mConv;
            if (conv.getType().equals(ConversationType.single)) {
                mConv = JMessageClient.getSingleConversation(((UserInfo) conv.getTargetInfo()).getUserName(), "YOUR_JMESSAGE_APP_KEY");
            } else {
                long groupId = ((GroupInfo) conv.getTargetInfo()).getGroupID();
                mConv = JMessageClient.getGroupConversation(groupId);
            }
            mConv.resetUnreadCount();
            conv.setUnReadMsgCnt(0);
            adapter.notifyDataSetChanged();
        } else {
            unReadNumber++;
            stringList.get(position).set(1, "标记已读");
            SharedPreferencesUtil.putBoolean(mContext, conv.getId() + "isread", true);
            adapter.notifyDataSetChanged();
        }
        updateHomeUnreadNumber();
    }

    /**
     * 删除
     */
    private void delete(int position) {
        JmessageEntity conv = adapter.getItem(position);
        unReadNumber = unReadNumber - (conv.getUnReadMsgCnt() + (SharedPreferencesUtil.getBoolean(mContext, conv.getId() + "isread") ? 1 : 0));
        if (conv.getType() == ConversationType.group) {
            JMessageClient.deleteGroupConversation(((GroupInfo) conv.getTargetInfo()).getGroupID());
        } else {
            JMessageClient.deleteSingleConversation(((UserInfo) conv.getTargetInfo()).getUserName(), "YOUR_JMESSAGE_APP_KEY");
        }
        SharedPreferencesUtil.putBoolean(mContext, conv.getId() + "isread", false);

        if (topList.contains(conv.getId())) {
            topList.remove(conv.getId());
        }
        stringList.remove(position);
        adapter.delete(position);
        updateHomeUnreadNumber();
    }


    /**
     * 添加menu title
     *
     * @param menu      menu
     * @param title     title
     * @param textColor 字体色
     * @param bgColor   背景色
     */
    private void addTitle(SwipeMenu menu, String title, int textColor, int bgColor) {
        SwipeMenuItem item = new SwipeMenuItem(mContext);
        item.setTitle(title);
        Paint paint = new Paint();
        paint.setTextSize(12);
        item.setWidth(DimenUtils.dip2px(mContext, (int) paint.measureText(title) + 40));
        item.setTitleSize(12);
        item.setTitleColor(getResources().getColor(textColor));
        item.setBackground(bgColor);
        menu.addMenuItem(item);
    }


    /**
     * 获取置顶的id，用分隔符分隔组成一个string，保存在SharedPreferences里面
     */
    private void savaTops() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                if (topList != null) {
                    StringBuffer topStr = new StringBuffer();
                    for (int i = 0; i < topList.size(); i++) {
                        topStr.append(topList.get(i));
                        if (i != topList.size() - 1) {
                            topStr.append(SPLITSTR);
                        }
                    }
                    SharedPreferencesUtil.putString(mContext, MSGTOP, topStr.toString());
                }
            }
        });
    }

    /**
     * 从SharedPreferences里面取出置顶的id，按分隔符拆分
     */
    private void getTopsFormCache() {
        final String[] tops = SharedPreferencesUtil.getString(mContext, MSGTOP).split(SPLITSTR);
        for (String top : tops) {
            if (!TextUtils.isEmpty(top)) {
                topList.add(top);
            }
        }
    }

    @Override
    public void leftOnclick() {
        setTop(longClickPosition);
        myDialog.dismiss();
    }

    @Override
    public void rightOnclick() {
        delete(longClickPosition);
        myDialog.dismiss();
    }

    @Override
    public void zDismiss() {
        currentItemView.setBackgroundColor(0);
    }

    public void onEvent(MessageEvent event) {
        final Message msg = event.getMessage();
        LogUtils.error("收到消息：msg = " + msg.toString());
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingPager.setComplete(false);
                loadingPager.endRequest();
            }
        });

        ConversationType convType = msg.getTargetType();
        if (convType == ConversationType.group) {
            long groupID = ((GroupInfo) msg.getTargetInfo()).getGroupID();
            Conversation conv = JMessageClient.getGroupConversation(groupID);
            if (conv != null && adapter != null) {
                adapter.setToTop(new JmessageEntity(conv));
            }
        } else {
            final UserInfo userInfo = ((UserInfo) msg.getTargetInfo());
            String targetID = userInfo.getUserName();
            String appKey = userInfo.getAppKey();
            JMessageLoginManager.updateUserInfo(targetID);
            Conversation conv = JMessageClient.getSingleConversation(targetID, appKey);
            if (conv != null && adapter != null) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                            userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                                @Override
                                public void gotResult(int i, String s, Bitmap bitmap) {
                                    if (i == 0) {
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        HandleResponseCode.onHandle(mContext, i);
                                    }
                                }
                            });
                        }
                    }
                });
                adapter.setToTop(new JmessageEntity(conv));
            }
        }
    }


    public void onEventMainThread(Event.UpdateMessageEvent event) {
        switch (event.getType()) {
            case 7:
                getDatas();
                break;
            case 8:
                unReadSystemNumber = SharePreferenceManager.getUnreadSystemNumber(mContext);
                //更新系统消息
                updateSystemMessageView();
                //更新HomeActivity
                updateHomeUnreadNumber();
                break;
            case 9:
                replyMessagelist = SharePreferenceManager.getMessagelistFormCache(mContext);
                //初始化未读条数
                unReadReplyNumber = ZUtil.getUnreadReplyNumber(replyMessagelist);
                //更新回复
                updateReplyHeaderView();
                updateHomeUnreadNumber();
                break;
            case 10:
                recruitsType = SharePreferenceManager.getResumeType(mContext);
                departmentList = SharePreferenceManager.getDepartmentListFormCache(mContext, recruitsType);
                //谁看过我未读条数
                unReadDepartmentNumber = ZUtil.getUnreadDepartmentNumber(departmentList);
                //更新谁看过我
                updateWhoSeeMeHeaderView();
                updateHomeUnreadNumber();
                break;
        }
    }

    public void onEventMainThread(Event.DraftEvent event) {
        final String draft = event.getDraft();
        final String targetId = event.getTargetId();
        final String appKey = event.getAppKey();
        final Conversation conv;
        if (targetId != null) {
            conv = JMessageClient.getSingleConversation(targetId, appKey);
        } else {
            long groupId = event.getGroupId();
            conv = JMessageClient.getGroupConversation(groupId);
        }
        if (!TextUtils.isEmpty(draft)) {
            if (draft.length() < 400)
                adapter.putDraftToMap(conv.getId(), draft);
        } else {
            adapter.delDraftFromMap(conv.getId());
        }
        adapter.notifyDataSetChanged();
    }
}
