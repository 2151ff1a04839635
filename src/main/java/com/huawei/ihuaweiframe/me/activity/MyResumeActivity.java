/*
 * Shows the user's resume as a header of basic details plus a list of four groups that is kept
 * expanded, with a sliding side menu that jumps to each group and two radio buttons that switch
 * between resume types. When the parent activity reports a user id, initDate requests the resume,
 * and also the language levels if none are cached. The shared callBack tells the two replies apart
 * by feature id and renders only once both the resume and App.languageLeves are present. Rendered
 * data is cached in SharedPreferences per user and resume type, and failures fall back to that
 * cache unless the user has switched types. Edit screens send a changed UserResume back through
 * onActivityResult, which rebuilds the list and stores the completion percent.
 */
package com.huawei.ihuaweiframe.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.PageResultForJob;
import com.huawei.ihuaweibase.http.bean.ResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.DateUtil;
import com.huawei.ihuaweibase.utils.GsonUtils;
import com.huawei.ihuaweibase.utils.PublicUtil;
import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;
import com.huawei.ihuaweibase.utils.ThreadUtils;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweibase.view.annotation.event.OnClick;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.chance.activity.ChanceBaseIdActivity;
import com.huawei.ihuaweiframe.common.util.CommonUtil;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.common.view.LoadingPager;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.me.adapter.MyExpanAdapter;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweiframe.me.util.AddressUtil;
import com.huawei.ihuaweiframe.me.util.DataUtil;
import com.huawei.ihuaweiframe.me.util.GetEmailUtil;
import com.huawei.ihuaweiframe.me.view.MoveImageView;
import com.huawei.ihuaweiframe.me.view.SlidingMenu;
import com.huawei.ihuaweimodel.jmessage.entity.Event;
import com.huawei.ihuaweimodel.me.entity.CodeNameEntity;
import com.huawei.ihuaweimodel.me.entity.ExpandEntity;
import com.huawei.ihuaweimodel.me.entity.UserResume;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the inherited context, resumeType, getResumePercent and getStatusBarHeight, and overrides
 * the parent's user-id success and failure hooks.
 */
public class MyResumeActivity extends ChanceBaseIdActivity {
    //基本信息
    @ViewInject(R.id.tv_me_resume_content_name)
    private TextView nameTV;
    @ViewInject(R.id.tv_resume_location)
    private TextView locationTV;
    @ViewInject(R.id.tv_resume_work_experience)
    private TextView workTV;
    @ViewInject(R.id.tv_resume_education)
    private TextView educatonTV;
    @ViewInject(R.id.tv_me_resume_info_phone)
    private TextView phoneTV;
    @ViewInject(R.id.tv_me_resume_info_mail)
    private TextView emailTV;
    @ViewInject(R.id.tv_me_resume_menu_name)
    private TextView menuNameTV;
    @ViewInject(R.id.me_resume_menu)
    private SlidingMenu mSlidingMenu;
    @ViewInject(R.id.me_resume_down)
    private MoveImageView mMoveImageView;
    @ViewInject(R.id.my_resume_loadingPager)
    private LoadingPager loadingPager;
    @ViewInject(R.id.me_resume_menu_text)
    private TextView leftMenuWorkTv;
    @ViewInject(R.id.rl_resume_content_have_resume)
    private RelativeLayout haveResumeRl;
    @ViewInject(R.id.rl_me_resume_content_no_resume)
    private RelativeLayout noResumeRl;
    //有无纪录
    @ViewInject(R.id.rad_choose_yes)
    private RadioButton chooseYesRd;
    @ViewInject(R.id.rad_nor_choose)
    private RadioButton chooseNoRd;
    //顶部图标
    @ViewInject(R.id.iv_me_resume_content_head)
    private ImageView resumeHead;
    @ViewInject(R.id.iv_me_resume_menu_head)
    private ImageView resumeMenuHead;
    @ViewInject(R.id.tv_me_resume_content_title_)
    private TextView textViewTtile;
    @ViewInject(R.id.tv_me_resume_content_title)
    private TextView titleTV;
    @ViewInject(R.id.viewTitle)
    private TextView titleView;

    /**
     * Header layout that is inflated in onCreate and added to the list; its Y position drives the
     * title fade while scrolling.
     */
    private View view;
    //基本信息中身份验证
    @ViewInject(R.id.tv_me_resume_basic_info_idCardType)
    private TextView idCardTypeTV;
    @ViewInject(R.id.tv_me_resume_basic_info_idCardNumber)
    private TextView idCardNumberTV;
    @ViewInject(R.id.rl_me_resume_info_percent)
    private RelativeLayout idCardTtpeRl;

    private String userId;

    private UserResume userResume;
    /**
     * The ids of these two handles are compared in callBack, because both requests report to the
     * same callback.
     */
    private Feature<ResultForJob<UserResume>> resumeFeature;
    private Feature<PageResultForJob<CodeNameEntity>> languagePick;

    /**
     * This same instance is passed to MyExpanAdapter, so clearing and refilling it in place is
     * what the adapter shows after notifyDataSetChanged. Its index order is what the menu's
     * setSelectedGroup calls rely on.
     */
    List<ExpandEntity> list = new ArrayList<>();
    private boolean isfinish = false;
    // 切换简历类型后置为true，失败时不再读取缓存
    private boolean isException = false;
    private MyExpanAdapter myExpanAdapter;
    ExpandableListView expandableListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_resume);
        // Inflated with no parent, and passed to IOCUtils.inject before it is added to the list as
        // a header.
        view = LayoutInflater.from(this).inflate(R.layout.me_resume_basic_info, null);
        IOCUtils.inject(this, view);
        ImageLoader.getInstance().displayImage(
                SharePreferenceManager.getFaceurl(context), resumeHead,
                CommonUtil.getDisplayImageOptions(R.mipmap.ico_profile_resume,
                        R.mipmap.ico_profile_resume));
        ImageLoader.getInstance().displayImage(
                SharePreferenceManager.getFaceurl(context), resumeMenuHead,
                CommonUtil.getDisplayImageOptions(R.mipmap.ico_profile_resume,
                        R.mipmap.ico_profile_resume));

        // Applies only on API 19 and 20: titleView is made visible and its height set to the
        // status bar height. On other versions it keeps the visibility from the layout.
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            titleView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView
                    .getLayoutParams();
            layoutParams.height = getStatusBarHeight(this);
            titleView.setLayoutParams(layoutParams);
        }
        // The pager shows its loading state before any reply arrives; retry restarts it and calls
        // the parent's getResumePercent again.
        loadingPager.beginRequest();
        loadingPager.setRetryListener(new LoadingPager.RetryListener() {
            @Override
            public void retry() {
                loadingPager.beginRequest();
                getResumePercent();
            }
        });
        expandableListView = (ExpandableListView) findViewById(R.id.my_resume_expandlv);
        myExpanAdapter = new MyExpanAdapter(context, list);
        expandableListView.addHeaderView(view);
        expandableListView.setAdapter(myExpanAdapter);
        expandableListView
                .setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent,
                            View v, int groupPosition, long id) {
                        // Returning true consumes group clicks so a tap cannot collapse a group;
                        // update expands every group after each rebuild.
                        return true;
                    }
                });
        expandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                // While the header is the first visible row, the title's alpha follows how far the
                // header has scrolled. For example, a header at Y = -60 with a 120 px title gives
                // 0.5. The zero-height check avoids dividing by zero before layout.
                if (firstVisibleItem == 0) {
                    if (textViewTtile.getHeight() != 0) {
                        titleTV.setAlpha(-MyResumeActivity.this.view.getY()
                                / textViewTtile.getHeight());
                    }
                } else {
                    titleTV.setAlpha(1);
                }
            }
        });
        mSlidingMenu.setBaseActivity(this);
        mMoveImageView.setSlidingMenu(mSlidingMenu);
        // Sets the radio buttons from the inherited resumeType before any request; initDate later
        // rereads the type from preferences.
        changeUiStatus(resumeType);
    }

    /**
     * 重写父类中获取到用户id的方法
     */
    @Override
    protected void getUserIdSuccess(String userId) {
        Log.i("aaaaaaa userId",""+userId);
        this.userId = userId;
        // The resume request needs userId, so it can only start here.
        initDate();
    }

    /**
     * {获取信息}
     */
    private void initDate() {
        // The cached levels are used first, and the network is asked only when the cache yields
        // nothing usable.
        App.languageLeves = getLanguageLeveFromCache();
        if (!PublicUtil.isNotEmpty(App.languageLeves)) {
            languagePick = MeHttpService.getLanguagePick(context, callBack);
        }
        // Reads the type back from preferences so the request matches the choice that doClick
        // persisted.
        resumeType = SharePreferenceManager.getResumeType(context);
        Log.e("aaa", "" + userId);
        Log.e("aaa resumetype", "" + resumeType);
        // The locale is fixed to zh_CN, and the type is sent as its decimal string, for example
        // "0" or "1".
        resumeFeature = MeHttpService.getResumeInfo(this, callBack, userId, "zh_CN", String.valueOf(resumeType));
    }

    // 将计划语言级别存入缓存
    private void saveLanguageLeveInCache(final List<CodeNameEntity> languageLeves) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                String languageStr = GsonUtils.parseObjToString(languageLeves);
                SharedPreferencesUtil.putString(context, "languageLevel", languageStr);
            }
        });
    }

    // 从缓存中获取计划语言级别
    private List<CodeNameEntity> getLanguageLeveFromCache() {
        String languageStr = SharedPreferencesUtil.getString(context, "languageLevel");
        // Passes null as the second argument to parseTObject.
        List<CodeNameEntity> languageList = GsonUtils.parseTObject(languageStr, null,new TypeToken<List<CodeNameEntity>>() {}.getType());
        return languageList;
    }

    /**
     * {封装节点数据}
     */
    private void initListData() {
        // Cleared first so repeated calls do not duplicate groups. When userResume is null the
        // list stays empty and only the header is shown.
        list.clear();
        if(userResume!=null){
            // Groups are added in a fixed order: intention 0, work 1, education 2, language 3. The
            // side menu's setSelectedGroup indices depend on this order.
            ExpandEntity e2 = new ExpandEntity();
            String s1 = userResume.offerIntentionPlaceOneDisp();
            String s2 = userResume.offerIntentionPlaceTwoDisp();
            e2.setIntentionPlaceOne(s1);
            e2.setIntentionPlaceTwo(s2);
            e2.setAcceptabilityWorkSite(userResume.offerAcceptabilityWorkSiteDisp());
			e2.setIsChangeWorkSite(userResume.getIsChangeWorkSite());
            list.add(e2);
            ExpandEntity e1 = new ExpandEntity();
            // Null lists from the resume are replaced with empty lists, so each group entry always
            // carries a non-null list.
            e1.setEmployerVOs(userResume.getEmployerVOs() == null ? new ArrayList<>()
                    : userResume.getEmployerVOs());
            list.add(e1);
            ExpandEntity e3 = new ExpandEntity();
            e3.setEduVOs(userResume.getEduVOs() == null ? new ArrayList<>() : userResume.getEduVOs());
            list.add(e3);
            ExpandEntity e4 = new ExpandEntity();
            e4.setLanguageVOs(userResume.getLanguageVOs() == null ? new ArrayList<>() : userResume.getLanguageVOs());
            list.add(e4);
        }
     }

    /**
     * 重写父类中获取id失败的方法
     */
    @Override
    protected void getUserIdFail() {
        // Skipped after a type switch. Otherwise the cached resume for the current type is shown,
        // or the pager shows its error view when no cache exists. The cache is parsed once for the
        // check and again for use.
        if (!isException) {
            if (getResumeFormCache(resumeType) != null) {
                loadingPager.endRequest();
                userResume = getResumeFormCache(resumeType);
                update(userResume);
            } else {
                loadingPager.setComplete(false);
                loadingPager.showExceptionInfo();
            }
        }
    }

    /**
     * {更新界面}
     *
     * @param userResume
     */
    private void update(UserResume userResume) {
        // Switches to the has-resume panel, fills the header, rebuilds the groups and then expands
        // each one, because the rebuilt groups start collapsed.
        haveResumeRl.setVisibility(View.VISIBLE);
        noResumeRl.setVisibility(View.GONE);
        setBasicData(userResume);
        initListData();
        myExpanAdapter.setUserResume(userResume);
        myExpanAdapter.notifyDataSetChanged();
        for (int i = 0; i < list.size(); i++) {
            expandableListView.expandGroup(i);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result changes nothing. Any other result code is treated as carrying data.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
            // Code 1234 comes from the basic-info editor opened in doClick; only this case redraws
            // the header, and only for a non-null resume.
            case 1234:
                userResume = (UserResume) data.getSerializableExtra("userResume");
                if (userResume != null) {
                    update(userResume);
                }
                break;
            case 2345:
                // These codes rebuild the groups and adapter only; the header's basic data is left
                // as it was.
                userResume = (UserResume) data.getSerializableExtra("workResume");
                initListData();
                myExpanAdapter.setUserResume(userResume);
                myExpanAdapter.notifyDataSetChanged();
                break;
            case 3456:
                userResume = (UserResume) data.getSerializableExtra("eduResume");
                initListData();
                myExpanAdapter.setUserResume(userResume);
                myExpanAdapter.notifyDataSetChanged();
                break;
            case 4567:
                userResume = (UserResume) data.getSerializableExtra("langResume");
                initListData();
                myExpanAdapter.setUserResume(userResume);
                myExpanAdapter.notifyDataSetChanged();
                break;
            case 1101:
                userResume = (UserResume) data.getSerializableExtra("userResume");
                initListData();
                myExpanAdapter.setUserResume(userResume);
                myExpanAdapter.notifyDataSetChanged();
                break;
            default:
                break;
            }
            // The completion percent is stored after every non-cancelled result, including request
            // codes not listed above.
            DataUtil.saveResumePercent(userResume,MyResumeActivity.this);
        }
    }

    private ResultCallback callBack = new ResultCallback() {

        @Override
        public void onSuccess(int id) {
            // Resume reply. Status 99 is handled as having no resume: the masked name is shown,
            // the stored percent for this type is set to 0, and the list is emptied.
            if (resumeFeature != null && id == resumeFeature.getId()) {
                if (resumeFeature.getStatus() == 99) {
                    nameTV.setText(SharePreferenceManager.getMaskName(context));
                    menuNameTV.setText(SharePreferenceManager.getMaskName(context));
                    haveResumeRl.setVisibility(View.GONE);
                    noResumeRl.setVisibility(View.VISIBLE);
                    SharedPreferencesUtil.putInt(context, SharePreferenceManager.getUserId(context) + "resume_percent" + resumeType, 0);
                    userResume = null;
                    list.clear();
                    myExpanAdapter.notifyDataSetChanged();
                    loadingPager.endRequest();
                    return;
                }
                // With data, the percent is stored and userResume set. Rendering waits for
                // App.languageLeves when they are not loaded yet; the language branch below then
                // renders it. The pager is ended in either case.
                ResultForJob<UserResume> data = resumeFeature.getData();
                if (data != null && data.getData() != null) {
                    // 将当前简历百分比保存到sp中
                    DataUtil.saveResumePercent(data.getData(), context);
                    userResume = data.getData();
                    if (App.languageLeves != null) {
                        update(userResume);
                        GetEmailUtil.setUserEmail(userResume.getEmail(),
                                context);
                        SharePreferenceManager.putResumePhone(context, userResume.getMobilePhone());
                        saveResumeInCache(userResume);
                    }
                } else {
                    // A reply without data shows the no-resume panel and also zeroes this type's
                    // stored percent.
                    haveResumeRl.setVisibility(View.GONE);
                    noResumeRl.setVisibility(View.VISIBLE);
                    SharedPreferencesUtil.putInt(context, SharePreferenceManager.getUserId(context) + "resume_percent" + resumeType, 0);

                    nameTV.setText(SharePreferenceManager.getMaskName(MyResumeActivity.this));
                    menuNameTV.setText(SharePreferenceManager.getMaskName(MyResumeActivity.this));
                    userResume = null;
                }
                loadingPager.endRequest();
            }
            // Language-level reply. The levels are stored globally and cached, and any resume that
            // arrived earlier is rendered and cached now.
            if (languagePick != null && languagePick.getId() == id) {
                App.languageLeves = languagePick.getData().getData();
                // 存入缓存中
                saveLanguageLeveInCache(App.languageLeves);
                if (isfinish || userResume == null) {
                    return;
                }
                update(userResume);
                GetEmailUtil.setUserEmail(userResume.getEmail(), context);
                SharePreferenceManager.putResumePhone(context, userResume.getMobilePhone());
                saveResumeInCache(userResume);
                loadingPager.endRequest();
            }
        }

        @Override
        public void onFail(int id, String msg, Exception e) {
            // A failed language request still lets an already loaded resume be shown.
            if (languagePick != null && id == languagePick.getId() && userResume != null) {
                update(userResume);
                loadingPager.endRequest();
                return;
            }
            // After a type switch the cache is not used; only a resume already in memory is
            // redrawn.
            if (isException) {
                if (userResume != null) {
                    update(userResume);
                }
            } else {
                // Otherwise the cache for the current type is tried, and the pager shows its error
                // view when it is empty.
                if (getResumeFormCache(resumeType) != null) {
                    userResume = getResumeFormCache(resumeType);
                    update(userResume);
                    loadingPager.endRequest();
                } else {
                    loadingPager.showExceptionInfo();
                }
            }
        }
    };

    // 将简历信息缓存
    private void saveResumeInCache(final UserResume uResume) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                String gsonStr = GsonUtils.parseObjToString(uResume);
                // The key combines user id and type. For example, user id "u1" with type 0 gives
                // "myResumeu10", so each type keeps its own cached copy.
                SharedPreferencesUtil.putString(context, "myResume" + SharePreferenceManager.getUserId(context) + resumeType, gsonStr);
            }
        });
    }

    // 从缓存中获取简历信息
    private UserResume getResumeFormCache(int resumetype) {
        // Must use the same key format as saveResumeInCache, or cached resumes will not be found.
        String gsonStr = SharedPreferencesUtil.getString(context, "myResume" + SharePreferenceManager.getUserId(context) + resumetype);
        UserResume userResume = GsonUtils.parseTObject(gsonStr, null,new TypeToken<UserResume>() {}.getType());
        return userResume;
    }

    /**
     * 设置基本数据
     *
     * @param userResume
     */
    private void setBasicData(UserResume userResume) {
        nameTV.setText(userResume.getName());
        menuNameTV.setText(userResume.getName());
        locationTV.setText(AddressUtil.formatPlaceText(AddressUtil.getPlaceFromServer(userResume.offerPlace(), userResume.getCountry())));
        if (resumeType == 0) {
            workTV.setText(DateUtil.getWorkYears(userResume.getWorkYears(), resumeType));
        } else {
            workTV.setText(DateUtil.getWorkYears(userResume.getWorkYears(), resumeType));
        }
        // Known degree codes map to localized strings; any other value is shown as it comes from
        // the resume.
        String HighestDegree = userResume.offerHighestDegree();
        if ("Master".equals(HighestDegree)) {
            educatonTV.setText(getString(R.string.str_xueli1));
        } else if ("Bachelor".equals(HighestDegree)) {
            educatonTV.setText(getString(R.string.str_xueli2));
        } else if ("College".equals(HighestDegree)) {
            educatonTV.setText(getString(R.string.str_xueli3));
        } else if ("Other".equals(HighestDegree)) {
            educatonTV.setText(getString(R.string.str_common_another));
        } else {
            educatonTV.setText(userResume.offerHighestDegree());
        }
        // Shown as the title in parentheses, a space, then the number. For example, title T and
        // number N give "(T) N".
        phoneTV.setText("("+userResume.getTelephoneTitle()+") "+userResume.getMobilePhone());
        emailTV.setText(userResume.getEmail());
        idCardTypeTV.setText(getCardTypeDisp(userResume.getIndentifiedType()));
        // The ID row is hidden when the ID is null or empty; otherwise the number is shown.
        if (TextUtils.isEmpty(userResume.getIndentifiedId())) {
            idCardTtpeRl.setVisibility(View.GONE);
        } else {
            idCardTtpeRl.setVisibility(View.VISIBLE);
            idCardNumberTV.setText(userResume.getIndentifiedId());
        }
    }

    private String getCardTypeDisp(String cardType) {
        // "1" and "2" map to their own strings. Every other value, including null, maps to the
        // me_fragment_add_user_info_shebao string.
        return "1".equals(cardType) ? getString(R.string.me_fragment_add_user_info_cardtype_value) : ("2".equals(cardType) ? getString(R.string.me_fragment_add_user_info_huzhao) : getString(R.string.me_fragment_add_user_info_shebao));
    }

    @OnClick({ R.id.rl_me_resume_content_no_resume, R.id.me_resume_content_back, R.id.tv_me_resume_content_gray,
            R.id.me_resume_down, R.id.rl_resume_menu_basic, R.id.rad_nor_choose, R.id.rad_choose_yes,
            R.id.rl_resume_menu_work_intention, R.id.rl_resume_menu_work, R.id.rl_resume_menu_education, R.id.rl_resume_menu_language, R.id.iv_resume_info_edit})
    public void doClick(View v) {
        switch (v.getId()) {
        case R.id.rad_nor_choose:
            // Switching type sets isException, persists the type, updates the radios and calls
            // getResumePercent. It also posts UpdateMessageEvent(10) on EventBus.
            isException = true;
            SharePreferenceManager.setResumeType(1,context);
            changeUiStatus(1);
            getResumePercent();
            EventBus.getDefault().post(new Event.UpdateMessageEvent(10));
            break;
        case R.id.rad_choose_yes:
            isException = true;
            SharePreferenceManager.setResumeType(0,context);
            changeUiStatus(0);
            getResumePercent();
            EventBus.getDefault().post(new Event.UpdateMessageEvent(10));
            break;
        case R.id.iv_resume_info_edit:
            // The edit icon passes 1 and the no-resume panel passes -1. Both use request code
            // 1234, so the result is handled by the full update path in onActivityResult.
            OpenActivity.getInstance().openRegistResumeActivity(this,"basic",1,1234,userResume);
            break;
        case R.id.rl_me_resume_content_no_resume:
            OpenActivity.getInstance().openRegistResumeActivity(this,"basic",-1,1234,userResume);
            break;
        case R.id.me_resume_content_back:
            onBackPressed();
            break;
        case R.id.me_resume_down:
            mSlidingMenu.toggle();
            break;
        case R.id.tv_me_resume_content_gray:
            mSlidingMenu.closeMenu();
            break;
        case R.id.rl_resume_menu_basic:
            mSlidingMenu.closeMenu();
            // Position 0 is the header view. The group entries below use setSelectedGroup with the
            // indices built in initListData.
            expandableListView.setSelection(0);

            break;
        case R.id.rl_resume_menu_work_intention:
            mSlidingMenu.closeMenu();
            expandableListView.setSelectedGroup(0);
            break;
        case R.id.rl_resume_menu_work:
            mSlidingMenu.closeMenu();
            expandableListView.setSelectedGroup(1);

            break;
        case R.id.rl_resume_menu_education:
            mSlidingMenu.closeMenu();
            expandableListView.setSelectedGroup(2);

            break;
        case R.id.rl_resume_menu_language:
            expandableListView.setSelectedGroup(3);
            mSlidingMenu.closeMenu();
            break;
        }
    }

    private void changeUiStatus(int choose) {
        // Type 0 checks the yes radio; any other value checks the other one. Both buttons are set
        // explicitly so that exactly one is checked.
        if (choose == 0) {
            leftMenuWorkTv.setText(getString(R.string.str_myresumeactivity_jl1));
            chooseYesRd.setChecked(true);
            chooseNoRd.setChecked(false);
        } else {
            leftMenuWorkTv.setText(getString(R.string.me_resume_menu_work));
            chooseNoRd.setChecked(true);
            chooseYesRd.setChecked(false);
        }
    }
}
