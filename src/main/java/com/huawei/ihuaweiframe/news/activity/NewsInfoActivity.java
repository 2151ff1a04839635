/*
 * Shows one news item as a two-page pager, with the article page first and the comment page
 * second. The pages are filled from a request made through NewsHttpService. The same
 * ResultCallback handles the data fetch, the vote requests and the collect request, and it tells
 * them apart by comparing the returned id with the Feature handles kept in newinfo, likeclick and
 * collect. The isConnectServer flag lets only one vote or collect request run at a time. A popup
 * menu offers like, collect and text size. Leaving the activity hands the collection state and a
 * success flag back to the caller through the result intent.
 */
package com.huawei.ihuaweiframe.news.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.fragment.BaseFragment;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.share.ShareDialog;
import com.huawei.ihuaweiframe.common.share.interfaces.OnShareListener;
import com.huawei.ihuaweiframe.common.util.CommonUtil;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.common.view.LoadingPager;
import com.huawei.ihuaweiframe.common.view.MoreSetPopupwindow;
import com.huawei.ihuaweiframe.jmessage.util.DialogCreator;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.news.fragment.NewsInfoCommentfragment;
import com.huawei.ihuaweiframe.news.fragment.NewsInfoNewsfragment;
import com.huawei.ihuaweiframe.news.request.NewsHttpService;
import com.huawei.ihuaweiframe.news.view.MyTextSizeView;
import com.huawei.ihuaweimodel.community.entity.ShareDataModel;
import com.huawei.ihuaweimodel.news.entity.AddCollectionEntity;
import com.huawei.ihuaweimodel.news.entity.AddVoteEntity;
import com.huawei.ihuaweimodel.news.entity.NewsInfoEntity;

import java.util.ArrayList;

public class NewsInfoActivity extends BaseActivity implements View.OnClickListener, OnShareListener {

    /**
     * Taken from the intent bundle in onCreate and passed to every request; newstype also decides
     * whether collectnews sends anything.
     */
    private String newsid;
    /**
     * Page number of the latest fetch; only page 1 refreshes the article page, and later pages
     * only show a toast.
     */
    private int currentPage;
    private String newstype;
    @ViewInject(R.id.newsinfo_viewpage)
    private ViewPager newsinfoViewpage;
    @ViewInject(R.id.titleLeft)
    private LinearLayout titleLeft;
    @ViewInject(R.id.titleRight)
    private ImageView titleRight;
    @ViewInject(R.id.titleCenter)
    private TextView titleCenter;
    @ViewInject(R.id.share)
    private ImageView share;
    @ViewInject(R.id.moreimage)
    private ImageView moreimage;
    @ViewInject(R.id.comment_botton)
    private TextView commentBotton;
    @ViewInject(R.id.add_comment)
    private RelativeLayout addComment;
    @ViewInject(R.id.edittext)
    private LinearLayout edittext;
    @ViewInject(R.id.titleRight_linearlayout)
    private LinearLayout titleRightLinearlayout;
    @ViewInject(R.id.button_linearlayout)
    private LinearLayout buttonLinearlayout;
    @ViewInject(R.id.newinfo_loadingpager)
    private LoadingPager newinfoLoadingpager;
    /**
     * Set when a vote or collect request starts and cleared by the callback when a success or
     * failure id matches likeclick or collect; while it is set, new vote and collect calls only
     * show a toast. Data fetches never touch it.
     */
    private boolean isConnectServer=false;
    @ViewInject(R.id.topview_padding)
    private TextView topviewPadding;


    private NewsInfoNewsfragment newsInfoNewsfragment;
    private NewsInfoCommentfragment newsInfoCommentfragment;

    private MoreSetPopupwindow moresetpopupwindow;
    private MyTextSizeView newsSetStepPop;

    private NewsInfoEntity newsentity;
    private boolean iscollection;
    /**
     * Cleared by the click handlers right after calling collectnews, and set again when a collect
     * request succeeds or fails; collectnews sends nothing while it is false.
     */
    private boolean cancollection=true;
    /**
     * Stops the refresh-success toast on the first successful page-1 load; after that, page-1
     * reloads such as a retry show it.
     */
    private boolean isfirstrequest=true;
    /**
     * Whether the user has already liked the news: read from the server's istips value and set to
     * true after a like succeeds.
     */
    private boolean istips=false;
    /**
     * Remembers what the latest vote was for, so onDianzanSuccess can tell a like on the news from
     * a like on the comment whose pid is commentid.
     */
    private boolean islikenews;
    private String commentid;
    /**
     * Current pager position, kept by the page listener and read by onBackPressed.
     */
    private int curPage;
    private ShareDialog shareDialog;
    private boolean isshowcomment;
    /**
     * Becomes true on the first successful callback of any kind and is returned to the caller as
     * connect_server_success.
     */
    private boolean connectServerSuccess=false;
    /**
     * Handles of the latest requests; each new request replaces its field, so the callback only
     * recognises the most recent id of each kind.
     */
    private Feature<NewsInfoEntity> newinfo;
    private Feature<AddVoteEntity> likeclick;
    private Feature<AddCollectionEntity> collect;
    private PopupWindow pwsettextsize;

    private boolean isCollectClicked;//收藏按钮是否点击

    /**
     * Request codes for the add-comment screen; this activity opens it with
     * REQUEST_COMMENT_FOR_NEWS.
     */
    public final static int REQUEST_COMMENT_FOR_NEWS = 0x8D;//评论新闻
    public final static int REQUEST_COMMENT_FOR_COMMENT = 0x8E;//评论评论
    private long lastClickComment;//点击评论时间戳


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity);
        // Only API levels 19 and 20 make the top padding view visible.
        if(Build.VERSION.SDK_INT>=19&&Build.VERSION.SDK_INT<21){
            topviewPadding.setVisibility(View.VISIBLE);
        }

        newinfoLoadingpager.beginRequest();
        // The caller must supply a bundle extra named "bundle" holding newsId, newstype and
        // isshowcomment.
        Bundle bundle=getIntent().getBundleExtra("bundle");
        newsid=bundle.getString("newsId");
        newstype=bundle.getString("newstype");
        isshowcomment=bundle.getBoolean("isshowcomment");

        LogUtils.error("newsid= " + newsid);


        // A retry puts the loading pager back into its loading state and fetches page 1 again.
        newinfoLoadingpager.setRetryListener(new LoadingPager.RetryListener() {
            @Override
            public void retry() {

                newinfoLoadingpager.beginRequest();
                initdata(1);
            }
        });
         // If the fetch result reaches onGetDataSuccess before the pages exist, that method calls
         // initView itself.
         initdata(1);
        initView();
        setListener();



    }

    /**
     * 请求接口
     * @param page
     */
   public void  initdata(int page){
        // Stored before the request so that onGetDataSuccess can tell a first-page load from a
        // later page; the page size is fixed at 20 and "dPid" is passed unchanged.
        this.currentPage=page;
        int pageSize=20;
       LogUtils.info("newsid:"+newsid+",newstype:"+newstype+",currentPage:"+page+",pageSize:"+pageSize);
        newinfo = NewsHttpService.getInstance().getNewsInfoEntity(context, callback, newsid,newstype,currentPage,pageSize,"dPid");
    }





    /**
     * 点赞请求
     * @param commentid
     * @param islikenews
     */
    public void getAddCommentVote(String commentid, boolean islikenews){
        // Asks for a vote on a single comment; it shares likeclick and the isConnectServer guard
        // with getAddVote, so only one vote of either kind can run at a time.
        if(isConnectServer){
            ToastUtils.showToast(getString(R.string.str_newsinfo_czpf));
        }else{
            this.commentid=commentid;
            this.islikenews=islikenews;
            likeclick=NewsHttpService.getInstance().getAddCommentVote(context,callback,newsid,commentid,newstype);
            isConnectServer=true;
        }

    }

    private void onGetDataSuccess(){
        // A null entity leaves the loading pager unchanged; otherwise the comment page gets the
        // data first, then the loading view ends.
        newsentity= newinfo.getData();
        LogUtils.error("newsentity is null --------------"+newsentity);
        if(newsentity==null ||newsentity.equals("")){
        }else{
            if(newsInfoNewsfragment==null){
                initView();
            }

            newsInfoCommentfragment.updateDate(newsentity,true);

            newinfoLoadingpager.endRequest();
            // Any value other than "0" counts as collected, so "1" makes the collect icon
            // selected.
            iscollection=!newsentity.getHaveCollection().equals("0");
            titleRight.setSelected(iscollection);
            if(newsentity!=null){
                // currentPage 1 redraws the article and, except on the first load, shows the
                // refresh toast; any other page only shows the load toast.
                if(currentPage==1){
                    newsInfoNewsfragment.shownewsData(newsentity);
                    if(!isfirstrequest){
                        ToastUtils.showToast(getString(R.string.str_newsinfo_refresh_success));
                    }
                }else{
                    ToastUtils.showToast(getString(R.string.str_newsinfo_load_success));
                }
                commentBotton.setText(""+newsentity.getReplycount());
            }
          /**
           *"istips": "0",//0 未点赞，1已点赞
           */
            istips="0".equals(newinfo.getData().getIstips())?false:true;

            // Stores a flag under the joined key; for example, newsid "123" with newstype "group"
            // gives the key "123group".
            SharePreferenceManager.putIsClick(context,newsid+newstype);
            isfirstrequest=false;
        }
    }
    /**
     * 新闻评论点赞请求成功
     */
    private void onDianzanSuccess(){
        // Only response code "1" counts; any other code changes nothing and shows no toast.
        if(likeclick.getData().getCode().equals("1")){
            ToastUtils.showToast(getString(R.string.str_newsinfo_zan_success));
            // A like on the news updates the article page and the popup menu if it is open, and
            // sets istips so the menu refuses a second like.
            if(islikenews){

                newsInfoNewsfragment.showlikedata();
                if(moresetpopupwindow!=null&&moresetpopupwindow.isShowing()){
                    moresetpopupwindow.setIstips(true);
                }
                istips=true;
            }else{
                // Walks every comment and marks each one whose pid equals commentid as liked,
                // adding one to its count; a count of "4" becomes "5".
                int j= newsentity.getResult().size();
                for(int i=0;i<j;i++){
                    if(newsentity.getResult().get(i).getPid().equals(commentid)){
                        newsentity.getResult().get(i).setIstips("1");
                        newsentity.getResult().get(i).setTipscount(""+(Integer.valueOf(newsentity.getResult().get(i).getTipscount())+1));


                    }
                }
                // Both pages are refreshed from the changed entity; the false flag differs from
                // the true passed after a fetch.
                newsInfoNewsfragment.addComment();
                newsInfoCommentfragment.updateDate(newsentity,false);
            }

        }
    }

    private void onCollectSuccess(){

        // Response code "1" flips the local state. A desc of "OK" shows the collected toast, and
        // any other desc shows the cancelled toast.
        if(collect.getData().getCode().equals("1")){
            iscollection=!iscollection;

            titleRight.setSelected( iscollection);
            cancollection=true;
            if(collect.getData().getDesc().equals("OK")){
                ToastUtils.showToast(getString(R.string.str_common_collection_success));
            }else{
                ToastUtils.showToast(getString(R.string.str_common_cancel_collection));
            }
            if(moresetpopupwindow!=null&&moresetpopupwindow.isShowing()){
                moresetpopupwindow.setIscolection(iscollection);
            }

        }
    }
    /**
     * One callback shared by all requests; each handler runs only when the id matches its own
     * Feature, and several checks can match the same id.
     */
    private ResultCallback callback = new ResultCallback() {
        @Override
        public void onSuccess(int id) {
            connectServerSuccess=true;
            // The collect button area is made visible on any successful response.
            titleRightLinearlayout.setVisibility(View.VISIBLE);
            if(newinfo !=null && newinfo.getId() == id){
                onGetDataSuccess();
            }
            if(likeclick!=null&&likeclick.getId()==id){
                onDianzanSuccess();
            }
            if(collect!=null&&collect.getId()==id){
                onCollectSuccess();
            }
            // The guard is cleared only after the matching vote or collect handler has run.
            if((likeclick!=null&&likeclick.getId()==id)||(collect!=null&&collect.getId()==id)){
                isConnectServer=false;
            }
        }

        @Override
        public void onFail(int id, String msg, Exception e) {
            // The guard is released first so that a failed vote or collect does not block later
            // ones.
            if((likeclick!=null&&likeclick.getId()==id)||(collect!=null&&collect.getId()==id)){
                isConnectServer=false;
            }
            // The failure kind is chosen by checking whether the message contains known string
            // resources, whatever request failed. A missing item shows the not-exists page, and a
            // time or permission message shows the no-access page, with a toast only for the time
            // case. Any other message shows the error page only for the data fetch and lets
            // collect run again.
            if(msg.contains(getString(R.string.str_newsinfo_theme_not_exist))){
                newinfoLoadingpager.showNotExistsInfo();
            }else if(msg.contains(getString(R.string.str_addcomment_not_work_time))||
                    msg.contains(getString(R.string.str_addcomment_no_querity1))){
                newinfoLoadingpager.showNoAccessInfo();
                if(msg.contains(getString(R.string.str_addcomment_not_work_time))){
                    ToastUtils.showToast(msg);
                }

            }else{
                if(newinfo!=null&&newinfo.getId()==id){
                    newinfoLoadingpager.showExceptionInfo();
                }
                if(collect!=null&&collect.getId()==id){
                    cancollection=true;
                }
            }
        }
    };

    private void setListener(){
        edittext.setOnClickListener(this);
        addComment.setOnClickListener(this);
        share.setOnClickListener(this);
        titleRightLinearlayout.setOnClickListener(this);
        titleLeft.setOnClickListener(this);
        // Page 0 clears the title and allows swipe-back; page 1 shows the comment title and turns
        // swipe-back off.
        newsinfoViewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                curPage=position;
                if(position==0){
                    titleCenter.setText("");
                    setSwipeBackEnable(true);

                }else if(position==1){
                    titleCenter.setText(getString(R.string.str_newsinfo_comment_info));
                    setSwipeBackEnable(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        moreimage.setOnClickListener(this);
    }










    /**
     * The text-size popup is built once and reused. On dismiss, the listener restores full window
     * alpha and removes the dim flag that showing it added. A stored size of -1 means none was
     * saved, and then 18 is preselected; picking a size passes it to the article page.
     */
    private void showpwsettextsize() {
        if(pwsettextsize==null){
            View viewsettextsize = LayoutInflater.from(this).inflate(R.layout.news_set_textsize, null);//加载菜单的布局
            newsSetStepPop = (MyTextSizeView)viewsettextsize.findViewById(R.id.news_set_step_pop);
            pwsettextsize=new PopupWindow(viewsettextsize, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    true);
            pwsettextsize.setBackgroundDrawable(new ColorDrawable());
            pwsettextsize.setOutsideTouchable(true);
            pwsettextsize.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    CommonUtil.setBgAlpha(NewsInfoActivity.this, 1f);

                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            });

            newsSetStepPop.setMyTextsizeviewListener(new MyTextSizeView.MyTextsizeviewListener() {
                @Override
                public void postionclick(int textsize) {
                    newsInfoNewsfragment.changeTextSize(textsize);
                }
            });
        }
        if(SharePreferenceManager.getTextsize(context)!=-1){
            newsSetStepPop.setTextsize(SharePreferenceManager.getTextsize(context));
        }else{
            newsSetStepPop.setTextsize(18);
        }

        // Shown at the bottom over the button bar, with the window dimmed to half alpha.
        pwsettextsize.showAtLocation(buttonLinearlayout, Gravity.BOTTOM, 0, 0);
        CommonUtil.setBgAlpha(this, 0.5f);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    }

    /**
     * Asks for a like on the news itself and uses the same single-request guard as comment votes.
     */
    public void getAddVote(boolean islikenews){
        if(isConnectServer){
            ToastUtils.showToast(getString(R.string.str_newsinfo_czpf));
        }else{
            this.islikenews=islikenews;
            likeclick=NewsHttpService.getInstance().getAddVote(context, callback,newsid,newstype);
            isConnectServer=true;
        }

    }

    /**
     * 显示更多设置popupwindow
     */
    private void showMoresetpopupwindow() {
        // Built once. Menu position 0 likes, 1 collects and 2 opens the text-size popup; guests
        // get a login dialog instead of like or collect.
        if(moresetpopupwindow==null){
            moresetpopupwindow=new MoreSetPopupwindow(context);
            moresetpopupwindow.setOnClickChangedListener(new MoreSetPopupwindow.PopupwindowOnClickListnear() {
                @Override
                public void clickPostion(int position) {
                    switch (position){
                        case  0:
                            if(SharePreferenceManager.isGuest(context)){
                                moresetpopupwindow.dismiss();
                                DialogCreator.getInstance().requestLoginDialog(context,getString(R.string.str_newsinfo_login_to_zan));

                            }else{
                                if(istips){
                                    ToastUtils.showToast(getString(R.string.str_newsinfo_has_zan));
                                }else{
                                    getAddVote(true);
                                }
                            }
                            break;
                        case 1:
                            //收藏
                            if(SharePreferenceManager.isGuest(context)){
                                moresetpopupwindow.dismiss();
                                DialogCreator.getInstance().requestLoginDialog(context,getString(R.string.str_newsinfo_login_to_collection));
                            }else{
                                collectnews();
                                cancollection=false;
                            }

                            break;
                        case 2:
                            //设置字体大小
                            moresetpopupwindow.dismiss();
                            showpwsettextsize();
                            break;

                    }
                }
            });

        }
        // Refreshed before each show because the popup is reused between openings.
        moresetpopupwindow.setIscolection(iscollection);
        moresetpopupwindow.setIstips(istips);
        //设置popupwindow的显示位置
        int hight;
        // The offset is 87dp only when the device has no permanent menu key and the API level is
        // 21 or higher; in every other case it is 46dp, for example 92 px at density 2.0.
        if(!ViewConfiguration.get(context).hasPermanentMenuKey()){
            if(Build.VERSION.SDK_INT>=21){
                hight= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,87,getResources().getDisplayMetrics());
            }else{
                hight= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,46,getResources().getDisplayMetrics());
            }
        }else{
            hight= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,46,getResources().getDisplayMetrics());
        }
       moresetpopupwindow.showMyAtLocation(moreimage,hight);

    }

    /**
     * 收藏新闻通知
     */
    private void collectnews(){
        // isCollectClicked is set even if no request goes out, so the back result will then carry
        // iscollection. Only the "group" and "forum" types send a request: "group" passes "group"
        // and "forum" passes null. Any other type sends nothing and leaves the guard unset.
        if(isConnectServer){
            ToastUtils.showToast(getString(R.string.str_newsinfo_czpf));
        }else{
            isCollectClicked = true;
            if(cancollection){
                if(newstype.equals("group")){
                    collect=NewsHttpService.getInstance().collect(context, callback, newsid,"group");
                    isConnectServer=true;
                }else if(newstype.equals("forum")){
                    collect=NewsHttpService.getInstance().collect(context, callback, newsid, null);
                    isConnectServer=true;
                }
            }
        }

    }

    /**
     * Backs the adapter, which reads this list each time it is asked for the count or an item.
     */
    private ArrayList<BaseFragment>  viewpagetfragments;
    /**
     * Every call creates new fragments and a new adapter; isshowcomment opens the pager on the
     * comment page.
     */
    private void initView() {
        viewpagetfragments = new ArrayList<>();
        newsInfoNewsfragment = new NewsInfoNewsfragment();
        newsInfoCommentfragment = new NewsInfoCommentfragment();
        viewpagetfragments.add(newsInfoNewsfragment);
        viewpagetfragments.add(newsInfoCommentfragment);
        NewsInfoFragmentAdapter infoFragmentAdapter = new NewsInfoFragmentAdapter(getSupportFragmentManager());
        newsinfoViewpage.setAdapter(infoFragmentAdapter);
        if(isshowcomment){
            newsinfoViewpage.setCurrentItem(1);
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.titleLeft:
                onBackPressed();

                break;
            case R.id.titleRight_linearlayout:
                // Guests see the login dialog. Otherwise collect is requested, further collecting
                // is blocked until the callback answers, and the icon animation plays whether or
                // not a request was sent.
                if(SharePreferenceManager.isGuest(context)){
                    DialogCreator.getInstance().requestLoginDialog(context,getString(R.string.str_newsinfo_login_to_collection));
                }else{
                    collectnews();
                    cancollection=false;
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.scaleto_big);
                    titleRight.startAnimation(animation);
                }

                break;
            case R.id.edittext:
                // Opening the comment editor needs loaded data and at least 1000 ms since the last
                // open; the params carry newsid, the entity's fid and newstype, followed by four
                // nulls.
                if (newsentity != null && System.currentTimeMillis() - lastClickComment > 1000L) {
                    lastClickComment = System.currentTimeMillis();

                    String[] params={newsid, newsentity.getFid(), newstype,null,null,null,null};
                    OpenActivity.getInstance().openAddCommentActivity(params,0,REQUEST_COMMENT_FOR_NEWS,this);
               }

                break;
            case R.id.add_comment:
                newsinfoViewpage.setCurrentItem(1);
                break;
            case R.id.share:
                // Sharing needs the loaded entity, because getShareDataModel reads it.
                if(newsentity==null){
                    break;
                }
                if(shareDialog==null){
                    shareDialog=new ShareDialog(context);
                    shareDialog.setShareListener(this);
                }
                shareDialog.show();
                break;
            case R.id.moreimage:
                showMoresetpopupwindow();
                break;

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every RESULT_OK adds one to the reply count, for example "12" becomes "13", and passes
        // the result to both pages whatever the request code.
        if(resultCode == RESULT_OK){
            newsentity.setReplycount(""+(Integer.valueOf(newsentity.getReplycount())+1));

            commentBotton.setText(newsentity.getReplycount());
            newsInfoCommentfragment.onActivityResult(requestCode, resultCode, data);
            newsInfoNewsfragment.onActivityResult(requestCode, resultCode, data);

        }
    }

    @Override
    public void onBackPressed() {

        // On the comment page, back returns to the article. Otherwise the launching intent, with
        // its own extras, is returned with connect_server_success and, only after a collect click,
        // iscollection.
        if(curPage==1){
            newsinfoViewpage.setCurrentItem(0);

        }else{
            Intent intent=getIntent();
            if(isCollectClicked){
                intent.putExtra("iscollection",iscollection);
            }
            intent.putExtra("connect_server_success",connectServerSuccess);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void swipeBackAction() {
        onBackPressed();
    }

    @Override
    public ShareDataModel getShareDataModel() {
        String shareSummary = "";
        if(newsentity.getTopic() != null && newsentity.getTopic().size() > 0){
            shareSummary = newsentity.getTopic().get(0).getContent();
        }
        ShareDataModel model = new ShareDataModel(newsentity.getTitle(),
                Html.fromHtml(shareSummary).toString(), newsentity.getShareUrl(),"");
        return  model;
    }

    @Override
    public int getShareType() {
        return 17;
    }

    @Override
    protected void onDestroy() {
        if(moresetpopupwindow!=null){
            if(moresetpopupwindow.isShowing())
                moresetpopupwindow.dismiss();
            moresetpopupwindow = null;
        }
        if(pwsettextsize!=null){
            if(pwsettextsize.isShowing())
                pwsettextsize.dismiss();
            pwsettextsize = null;
        }

        if(shareDialog!=null){
            if(shareDialog.isShowing())
                shareDialog.dismiss();
            shareDialog=null;
        }
        if(newinfoLoadingpager!=null){
            newinfoLoadingpager.removeAllViews();
            newinfoLoadingpager=null;
        }
        if(newsInfoNewsfragment!=null){
            newsInfoNewsfragment.recycle();
        }
        if(newsInfoCommentfragment!=null){
            newsInfoCommentfragment.recycle();

        }
        CommonUtil.releaseImageView(moreimage);
        CommonUtil.releaseImageView(share);
        super.onDestroy();
    }

    /**
     * Hands out the prebuilt fragments from viewpagetfragments rather than creating new ones, so
     * the count follows that list.
     */
    class NewsInfoFragmentAdapter extends FragmentStatePagerAdapter {
        NewsInfoFragmentAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public int getCount() {

            return viewpagetfragments.size();
        }
        @Override
        public Fragment getItem(int position) {
            return viewpagetfragments.get(position);
        }



    }

    /**
     * Moves the pager to the given page; the page listener then updates curPage, the title and
     * swipe-back.
     */
    public void changePage(int page){
        newsinfoViewpage.setCurrentItem(page);
    }


}
