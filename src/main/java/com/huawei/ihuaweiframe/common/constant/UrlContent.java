/*
 * Defines the app's endpoint URLs and, for most of them, the names of the request parameters each
 * one takes, then files each URL with its name array in BaseRequestEntity.REQUEST_PARAMS_KEY. URLs
 * are built by appending a fixed path or query fragment to one of three base strings read from
 * UrlHeaderContent, while a few are complete hard-coded addresses. A URL constant and its _PARAMS
 * array are only paired through the put calls in the static block at the end, which runs once when
 * the class is initialized. Some constants have no array or no put, and several arrays are filed
 * under more than one URL.
 */
package com.huawei.ihuaweiframe.common.constant;

import com.huawei.ihuaweibase.http.bean.BaseRequestEntity;

/**
 * Holds only static members. The registrations exist only after the class is initialized, which
 * Java does on first use of a field that is not a compile-time constant, such as any _PARAMS
 * array.
 */
public class UrlContent {
    /**
     * 获取服务器地址
     */
    private static final String BASEURL = UrlHeaderContent.mBASEURL;

    /**
     * 记录服务器地址
     */
    private static final String RECORDBASEURL = UrlHeaderContent.mRECORDBASEURL;

    /**
     * Fragments such as services/ihuawei/... are appended to this base with no separator, so its
     * text must already end with whatever precedes that path. BASEURL, declared above, is followed
     * directly by query pairs such as mod=login&act=login, so it must end where a query pair can
     * start. RECORDBASEURL is used once, by RECORD, whose fragment begins with a slash.
     */
    private static final String ZHAOPINGBASEURL = UrlHeaderContent.mZHAOPINGBASEURL;


    /**
     * 三方登录接口
     */
    public static final String GETUSERKEYLOGINBYOTHER = BASEURL + "mod=login&act=login";
    /**
     * One name only; this pair is the first put in the static block.
     */
    public static final String[] GETUSERKEYLOGINBYOTHER_PARAMS = new String[]{"username"};

    //添加判断用户是否存在的接口
    public static final String QUERY_USER_EXIST = ZHAOPINGBASEURL + "services/ihuawei/common/call?serviceName=query_user_exist";
    /**
     * Four names. This array spells the environment parameter "envoirment", as PWDEDIT_PARAMS
     * does, while REGISTER_PARAMS and SSOKEY_PARAMS use other spellings; each array carries its
     * own exact string.
     */
    public static final String[] QUERY_USER_EXIST_PARAMS = new String[]{
            "envoirment",
            "key",
            "uid",
            "serviceName"
    };

    /**
     * serviceName is fixed in this URL's query and also listed in the array below. Changing the
     * query changes the text that serves as the registry key.
     */
    public static final String GET_FAQS = ZHAOPINGBASEURL + "services/ihuawei/common/call?serviceName=get_faqs";
    /**
     * Eight names with paging under curPage and pageSize; MYMEET_PARAMS uses the same curPage
     * spelling, while MYOFFER_PARAMS, SEACH_PARAMS and the job-list arrays use currentPage.
     */
    public static final String[] GET_FAQS_PARAMS = new String[]{
            "userId",
            "curPage",
            "pageSize",
            "infoSchoolType",
            "keyword",
            "recruitmentType",
            "serviceName",
            "urlLastName"
    };

//得到offer列表URL

    public static final String QUERY_OFFER = ZHAOPINGBASEURL + "services/ihuawei/common/call?serviceName=query_offer";
    /**
     * Four names; this array and REFUSE_ACCEPT_OFFER_PARAMS both start with intervieweeId and end
     * with recruitmentType, serviceName, urlLastName, and both are put near the end of the static
     * block.
     */
    public static final String[] QUERY_OFFER_PARAMS = new String[]{
            "intervieweeId",
            "recruitmentType",
            "serviceName",
            "urlLastName"
    };
//offer接受或者拒绝

    public static final String REFUSE_ACCEPT_OFFER = ZHAOPINGBASEURL + "services/ihuawei/common/call?serviceName=refuse_accept_offer";
    /**
     * Seven names; compared with QUERY_OFFER_PARAMS it adds w3Account, language and isAcceptOffer.
     */
    public static final String[] REFUSE_ACCEPT_OFFER_PARAMS = new String[]{
            "intervieweeId",
            "w3Account",
            "language",
            "isAcceptOffer",
            "recruitmentType",
            "serviceName",
            "urlLastName"
    };

    //招聘版我要接收

    public static final String MYOFFER = ZHAOPINGBASEURL + "services/ihuawei/common/call?serviceName=myFavoriteService";

    /**
     * The trailing comma after serviceName is allowed in a Java array initializer and adds no
     * element, so this array has six names, not seven.
     */
    public static final String[] MYOFFER_PARAMS = new String[]{
            "language",
            "userId",
            "currentPage",
            "pageSize",
            "recruitmentType",
            "serviceName",
    };
//入职版我要接收

    public static final String MYOFFEREMPLOY = ZHAOPINGBASEURL + "services/ihuawei/common/call?serviceName=myEmploymentService";
    /**
     * The names of MYOFFER_PARAMS plus applyType, seven in total. The URL differs from MYOFFER
     * only in its serviceName value, which is enough to make it a separate registry key.
     */
    public static final String[] MYOFFEREMPLOY_PARAMS = new String[]{
            "language",
            "userId",
            "currentPage",
            "pageSize",
            "applyType",
            "recruitmentType",
            "serviceName",
    };

    /**
     * This text is identical to FAMILYMEMBER's. Both are put in the static block, MYMEET first and
     * FAMILYMEMBER much later, so a registry that compares keys by text sees one key for both.
     */
    public static final String MYMEET = ZHAOPINGBASEURL + "services/ihuawei/common/call?serviceName=retransmissionService";
    /**
     * Seven names; FAMILYMEMBER_PARAMS, filed under the same URL text, lists a different six.
     */
    public static final String[] MYMEET_PARAMS = new String[]{
            "userId",
            "curPage",
            "pageSize",
            "type",
            "recruitmentType",
            "serviceName",
            "urlLastName"
    };


//参加招聘会

    public static final String MYJOINMEET = ZHAOPINGBASEURL + "services/ihuawei/common/call?urlLastName=fairInterview";
    /**
     * The query fixes urlLastName=fairInterview, yet urlLastName is also a listed name; five
     * names, the trailing comma adding none.
     */
    public static final String[] MYJOINMEET_PARAMS = new String[]{
            "language",
            "userId",
            "recruitmentType",
            "serviceName",
            "urlLastName",
    };

//我的问答列表获取    

    public static final String MYQUESITION = ZHAOPINGBASEURL + "services/ihuawei/questionSurvey/sendQuestionSurveyNoticeToIHuawei";
    /**
     * Four names. MYSENDQUESITION, declared next, shares the questionSurvey path prefix but has no
     * array and no put, so nothing is filed for it.
     */
    public static final String[] MYQUESITION_PARAMS = new String[]{
            "questId",
            "recruitmentType",
            "userId",
            "intervieweeId"
    };

    //我的问答提交    

    public static final String MYSENDQUESITION = ZHAOPINGBASEURL + "services/ihuawei/questionSurvey/getQuestionSurveyResult";

    //我的问答是否存在    

    public static final String MYEXISTSSURVEY = ZHAOPINGBASEURL + "services/ihuawei/questionSurvey/isExistsSurveyNotice";

    /**
     * The same four names as MYQUESITION_PARAMS, except that jobId takes the place of questId.
     */
    public static final String[] MYEXISTSSURVEY_PARAMS = new String[]{
            "recruitmentType",
            "jobId",
            "userId",
            "intervieweeId"
    };

    //获取招聘人员各种userid服务

    public static final String MYUSERID = ZHAOPINGBASEURL + "services/ihuawei/common/call?serviceName=userIdService";
    /**
     * Uses the name w3_account, as MEINFO_PARAMS does, while other arrays use w3Account; these are
     * different strings and are filed exactly as written.
     */
    public static final String[] MYUSERID_PARAMS = new String[]{
            "w3_account",
            "recruitmentType",
            "serviceName"
    };

    //获取我的offer进度服务

    public static final String MYOFFERPROGRESS = ZHAOPINGBASEURL + "services/ihuawei/common/call?serviceName=interviewService";
    /**
     * Six names; mailingId is listed only in this array.
     */
    public static final String[] MYOFFERPROGRESS_PARAMS = new String[]{
            "language",
            "userId",
            "jobId",
            "mailingId",
            "recruitmentType",
            "serviceName"
    };

    //同步设置优先项服务

    public static final String CHANGEPRIORITY = ZHAOPINGBASEURL + "services/ihuawei/common/call?serviceName=myPostPriorityService";
    /**
     * Five names; the trailing comma and the blank line add nothing, so recruitmentType is the
     * last element.
     */
    public static final String[] CHANGEPRIORITY_PARAMS = new String[]{
            "resumeType",
            "serviceName",
            "pri",
            "userId",
            "recruitmentType",

    };


    //push消息开关

    public static final String PUSHMESSAGE = ZHAOPINGBASEURL + "services/ihuawei/common/call?serviceName=myPushMessageService";
    /**
     * PUSHMESSAGE_PARAMS and PUSHMESSAGELIST_PARAMS hold the same four names in the same order but
     * are distinct arrays, each filed under its own URL, so editing one leaves the other
     * unchanged.
     */
    public static final String[] PUSHMESSAGE_PARAMS = new String[]{
            "serviceName",
            "w3Account",
            "dateTime",
            "action",

    };

    //push消息列表


    public static final String PUSHMESSAGELIST = ZHAOPINGBASEURL + "services/ihuawei/common/call?serviceName=myPushMessageList";


    public static final String[] PUSHMESSAGELIST_PARAMS = new String[]{
            "serviceName",
            "w3Account",
            "dateTime",
            "action",

    };


    /**
     * 添加好友
     */
    public static final String ADDFRIEND = ZHAOPINGBASEURL + "services/ihuawei/common/call?action=add";
    /**
     * The pair action=add is what makes this text differ from OTHERINFO (action=info) and from the
     * bare common/call constants. All three arrays hold the same four names, and the keys are
     * separate only because of that suffix.
     */
    public static final String[] ADDFRIEND_PARAMS = new String[]{"currW3Account", "w3Account", "serviceName", "action"};

    //入职版查询可选入职日期

    public static final String ORDERDATE = ZHAOPINGBASEURL + "services/ihuawei/common/call?urlLastName=getAvailableDate";

    /**
     * Uses the capitalized names Payroll and EmployeeId, unlike the camel-case names above; case
     * is part of each string.
     */
    public static final String[] ORDERDATE_PARAMS = new String[]{
            "recruitmentType",
            "serviceName",
            "urlLastName",
            "Payroll",
            "EmployeeId"
    };
    //入职版设置入职日期

    public static final String SETORDERDATE = ZHAOPINGBASEURL + "services/ihuawei/common/call?urlLastName=setJoinDate";
    /**
     * Six names. The prefix recruitmentType, serviceName, urlLastName, EmployeeId recurs in
     * WELCOME_PARAMS, GETPHOTO_PARAMS, SETPHOTO_PARAMS, MOBILEFLAG_PARAMS, BANK_PARAMS and
     * OTHER_PARAMS.
     */
    public static final String[] SETORDERDATE_PARAMS = new String[]{
            "recruitmentType",
            "serviceName",
            "urlLastName",
            "EmployeeId",
            "OnboardType",
            "SelectedDate"
    };

    /**
     * Like ORDERDATE and SETORDERDATE, the part after common/call is a urlLastName pair, and
     * urlLastName is also listed in the array.
     */
    public static final String WELCOME = ZHAOPINGBASEURL + "services/ihuawei/common/call?urlLastName=getFSAndES";
    /**
     * BnChinaPayroll is listed only here and in SETPHOTO_PARAMS.
     */
    public static final String[] WELCOME_PARAMS = new String[]{
            "recruitmentType",
            "serviceName",
            "urlLastName",
            "EmployeeId",
            "BnChinaPayroll"
    };

    //招聘版查询问题接口

    public static final String PROBLEM = ZHAOPINGBASEURL + "services/ihuawei/common/call?serviceName=appFaqService";
    /**
     * Two names; PROBLEM is the last put in the static block.
     */
    public static final String[] PROBLEM_PARAMS = new String[]{
            "userId",
            "serviceName"
    };

    /**
     * Filed under EMPLOYEEID near the static block's end; its array ends with the capitalized
     * Email.
     */
    public static final String EMPLOYEEID = ZHAOPINGBASEURL + "services/ihuawei/common/call?urlLastName=getLoginParams";
    public static final String[] EMPLOYEEID_PARAMS = new String[]{
            "recruitmentType",
            "serviceName",
            "urlLastName",
            "Email",
    };


    /**
     * 查找自己的资料
     */
    public static final String MEINFO = ZHAOPINGBASEURL + "services/ihuawei/common/call?serviceName=userInfoService";
    /**
     * Two names with serviceName first; MEINFO is put right after HIDE.
     */
    public static final String[] MEINFO_PARAMS = new String[]{"serviceName", "w3_account"};

    /**
     * 通过ACCOUNT搜索用户
     */
    public static final String OTHERINFO = ZHAOPINGBASEURL + "services/ihuawei/common/call?action=info";
    /**
     * The same four names as ADDFRIEND_PARAMS; the action=info suffix keeps this key apart from
     * ADDFRIEND's.
     */
    public static final String[] OTHERINFO_PARAMS = new String[]{"currW3Account", "w3Account", "serviceName", "action"};


    /**
     * 密码编辑用的
     */
    public static final String PWDEDIT = ZHAOPINGBASEURL + "services/ihuawei/common/call?serviceName=unchangePasswordService";
    /**
     * Five names, including newPassword and oldPassword. USEREDIT, declared after it, is the bare
     * common/call text with no array of its own.
     */
    public static final String[] PWDEDIT_PARAMS = new String[]{"envoirment", "newPassword", "oldPassword", "uid", "serviceName"};

    /**
     * 用户基本信息编辑用的
     */
    public static final String USEREDIT = ZHAOPINGBASEURL + "services/ihuawei/common/call";

    /**
     * 昵称编辑用的
     */
    public static final String XINSHENGNICKNAMEEDIT = BASEURL + "mod=space&act=updateMask";
    /**
     * Two names; this BASEURL fragment fixes both mod and act, so neither is listed.
     */
    public static final String[] XINSHENGNICKNAMEEDIT_PARAMS = new String[]{"maskId", "maskName"};

    /**
     * 头像编辑用的
     */
    public static final String PHOTOEDIT = BASEURL + "mod=space&act=updateFace";
    /**
     * Shares maskId with XINSHENGNICKNAMEEDIT_PARAMS; attachId is listed only here.
     */
    public static final String[] PHOTOEDIT_PARAMS = new String[]{"attachId", "maskId"};

    /**
     * 首次登录注册用的
     */
    public static final String REGISTER = ZHAOPINGBASEURL + "services/ihuawei/common/call?serviceName=unregisterService";
    /**
     * Six names; this array spells the environment parameter "enviorment", as
     * SENDVERIFICATIONMESSAGE_PARAMS and SENDMSGTOHRLOADING_PARAMS do.
     */
    public static final String[] REGISTER_PARAMS = new String[]{"accountType", "countryCode", "phoneNumber", "password", "enviorment", "serviceName"};

    /**
     * 获取视频链接用的
     */
    public static final String VIDEOURL = "http://video.example/video/IntegrationVideoServlet?method=doQueryVideoDetail&key=YOUR_VIDEO_KEY&conType=1";

    /**
     * VIDEOURL is a complete hard-coded address built from no base constant, so changes in
     * UrlHeaderContent do not move it; its registry key is that full text.
     */
    public static final String[] VIDEOURL_PARAMS = new String[]{"uid", "infoId"};


    /**
     * 异常处理
     */
    public static final String EXCEPTIONHANDLER = BASEURL + "mod=common&act=suggest";
    /**
     * One name; the trailing comma leaves the length at 1.
     */
    public static final String[] EXCEPTIONHANDLER_PARAMS = new String[]{"content",};

    /**
     * 发送验证信息处理
     */
    public static final String SENDVERIFICATIONMESSAGE = "http://gateway.example/m/Service/MEAPRESTFreeServlet?service=iHuawei_pro&services/ihuawei/common/call?serviceName=sendSmsService";
    /**
     * Like VIDEOURL, SENDVERIFICATIONMESSAGE is hard-coded rather than built from a base constant.
     * Four names, the trailing comma adding none.
     */
    public static final String[] SENDVERIFICATIONMESSAGE_PARAMS = new String[]{"enviorment", "serviceName", "phoneNumber", "content",};

    /**
     * 集团SSOKEY接口
     */
    public static final String SSOKEY = ZHAOPINGBASEURL + "services/ihuawei/common/call?serviceName=sitTokenService";
    /**
     * Four names; the trailing comma and space add no element. This array spells the parameter
     * "environment".
     */
    public static final String[] SSOKEY_PARAMS = new String[]{"environment", "appid", "credential", "serviceName", };

    /**
     * 项目APK安装包地址
     */
    public static final String APKLOADURL = BASEURL + "mod=Public&act=download&type=ihuawei";

    /**
     * 获取用户KEY
     */
    public static final String GETUSERKEY = BASEURL + "mod=Public&act=login";

    /**
     * 推荐页面
     */
    public static final String NEWSRECOMMEND = BASEURL + "mod=AppCommend&act=index";
    /**
     * p and limitSet are the only names. NEWFRAGMENTTAGS, declared next, has neither an array nor
     * a put.
     */
    public static final String[] NEWSRECOMMEND_PARAMS = new String[]{"p", "limitSet"};

    /**
     * 圈子首页列表
     */
    public static final String NEWFRAGMENTTAGS = BASEURL + "mod=forum&act=forumClass";

    /**
     * 获取图片link列表
     */
    public static final String GET_IMAGE_LIST = BASEURL + "mod=AppCommend&act=commend&tag=mobile_opp_top";

    /**
     * Differs from GET_IMAGE_LIST only in its tag value; neither constant has an array or a put.
     */
    public static final String GET_IMAGE_LIST_SOCIETY = BASEURL + "mod=AppCommend&act=commend&tag=mobile_society_top";

    /**
     * 话题列表
     */
    public static final String NEWSOTHERLISTCONTENTETITY = BASEURL + "mod=forum&act=topicList";
    /**
     * Three names. p is the page name used by the BASEURL constants, where ZHAOPINGBASEURL ones
     * use curPage or currentPage.
     */
    public static final String[] NEWSOTHERLISTCONTENTETITY_PARAMS = new String[]{"fid", "p", "rowCount"};

    /**
     * 话题详情
     */
    public static final String NEWSINFOENTITY = BASEURL + "act=detail&isBrowse=true";
    /**
     * The fixed text sets act but not mod, and mod is listed in the array instead. The same split
     * holds for ADDVOTEENTITY, ADDVOTECOMMENTENTITY, ADDCOMMENTENTITY and ADDPOSTCOMMENTENTITY.
     */
    public static final String[] NEWSINFOENTITY_PARAMS = new String[]{"tid", "mod", "p", "rowCount", "order"};

    /**
     * 点赞
     */
    public static final String ADDVOTEENTITY = BASEURL + "act=addLike";
    /**
     * ADDVOTECOMMENTENTITY reuses act=addLike, but its extra tipsType=2 pair makes it a different
     * key.
     */
    public static final String[] ADDVOTEENTITY_PARAMS = new String[]{"tid", "mod"};

    /**
     * 评论点赞
     */
    public static final String ADDVOTECOMMENTENTITY = BASEURL + "act=addLike&tipsType=2";
    /**
     * Adds commentId between tid and mod.
     */
    public static final String[] ADDVOTECOMMENTENTITY_PARAMS = new String[]{"tid", "commentId", "mod"};

    /**
     * 收藏
     */
    public static final String ADDCOLLECTIONENTITY = BASEURL + "mod=space&act=addCollection";
    /**
     * source_app is listed here, while MYCOLLECTIONNEWSGROUPENTITY fixes source_app=group in its
     * URL text instead.
     */
    public static final String[] ADDCOLLECTIONENTITY_PARAMS = new String[]{"tid", "source_app"};

    /**
     * 取消收藏
     */
    public static final String DELETECOLLECTIONENTITY = BASEURL + "mod=space&act=deleteCollection";
    /**
     * Deleting lists collection_id in addition to the two names used for adding.
     */
    public static final String[] DELETECOLLECTIONENTITY_PARAMS = new String[]{"collection_id", "tid", "source_app"};

    /**
     * 收藏行业圈列表
     */
    public static final String MYCOLLECTIONNEWSENTITY = BASEURL + "mod=space&act=collection";
    /**
     * The same three names as MYCOLLECTIONNEWSGROUPENTITY_PARAMS; the two URLs differ only by the
     * source_app=group pair.
     */
    public static final String[] MYCOLLECTIONNEWSENTITY_PARAMS = new String[]{"maskId", "p", "rowCount"};

    /**
     * 收藏XINSHENGshequ列表
     */
    public static final String MYCOLLECTIONNEWSGROUPENTITY = BASEURL + "mod=space&source_app=group&act=collection";
    public static final String[] MYCOLLECTIONNEWSGROUPENTITY_PARAMS = new String[]{"maskId", "p", "rowCount"};

    /**
     * 通过ACCOUNT搜索用户接口
     */
    public static final String SEARCHUSERBYACCOUNTURL = ZHAOPINGBASEURL + "services/ihuawei/common/call";
    /**
     * SEARCHUSERBYACCOUNTURL's text equals that of COUNTY, USEREDIT, RESUME_UPDATE,
     * RESUME_REGISTER and INTENT; COUNTY is put later with COUNTYPARAMS.
     */
    public static final String[] SEARCHUSERBYACCOUNT_PARAMS = new String[]{"currW3Account", "w3Account", "serviceName", "action"};

    /**
     * 评论
     */
    public static final String ADDCOMMENTENTITY = BASEURL + "act=reply";
    /**
     * Three names; ADDPOSTCOMMENTENTITY_PARAMS repeats them and adds five more.
     */
    public static final String[] ADDCOMMENTENTITY_PARAMS = new String[]{"tid", "content", "mod"};

    /**
     * NFGROUP评论
     */
    public static final String ADDPOSTCOMMENTENTITY = BASEURL + "act=postCommentReply";
    /**
     * Eight names, the longest of the arrays paired with BASEURL constants.
     */
    public static final String[] ADDPOSTCOMMENTENTITY_PARAMS = new String[]{"tid", "content", "mod", "fid", "pid", "parentId", "maskId", "toMaskId"};


    /**
     * 举报话题
     */
    public static final String ADDREPORT = BASEURL + "mod=Notify&act=addDenounce&p=16";
    /**
     * Five names. UPLOADIMAGEURL, declared next, has no array and no put.
     */
    public static final String[] ADDREPORT_PARAMS = new String[]{"tid", "denounce_reason", "fid", "fmaskId", "maskId"};


    /**
     * 上传图片
     */
    public static final String UPLOADIMAGEURL = BASEURL + "mod=attach&act=uploadAttach";


    /**
     * The only constant built on RECORDBASEURL; the appended path begins with a slash.
     */
    public static final String RECORD = RECORDBASEURL + "/mobileStats/stats.php?&action=mobilelogin";

    /**
     * Four names, the trailing comma adding none; errorinfo is listed only here.
     */
    public static final String[] RECORD_PARAMS = new String[]{"uid", "maskId", "maskName", "errorinfo",};

    /**
     * 获取简历信息
     */
    public static final String RESUME_VIEW = ZHAOPINGBASEURL + "services/ihuawei/resumeService/viewresume";
    /**
     * Three names; the trailing comma adds no element.
     */
    public static final String[] RESUME_VIEW_PARAMS = new String[]{"userId", "local", "resumeType",};

    /**
     * 获取动态信息
     */
    public static final String GET_DYNAMIC = BASEURL + "mod=notify&act=notifyList&category=comment&type=list";
    /**
     * limitSet is the only name, the same paging name NEWSRECOMMEND_PARAMS uses.
     */
    public static final String[] GET_DYNAMIC_PARAMS = new String[]{"limitSet",};

    /**
     * 版本升级路径
     */
    public static final String CHECK_VERSION = BASEURL + "mod=Public&act=version";
    /**
     * uname is listed only here.
     */
    public static final String[] CHECK_VERSION_PARAMS = new String[]{"uname"};

    /**
     * 获取好友信息和状态
     */
    public static final String GET_FRIENDS = ZHAOPINGBASEURL + "services/ihuawei/common/call?x=getfriends";
    /**
     * GET_FRIENDS and GET_DEPARTMENTS carry the pairs x=getfriends and x=getdepartments, which
     * keep their text from matching the bare common/call text other constants share.
     */
    public static final String[] GET_FRIENDS_PARAMS = new String[]{"w3Account", "serviceName", "action"};

    /**
     * 选择想聘职位功能
     */
    public static final String GET_DEPARTMENTS = ZHAOPINGBASEURL + "services/ihuawei/common/call?x=getdepartments";
    public static final String[] GET_DEPARTMENTS_PARAMS = new String[]{"userId", "recruitmentType", "serviceName"};

    /**
     * 岗位意向功能
     */
    public static final String TYPE = ZHAOPINGBASEURL + "services/ihuawei/common/call?serviceName=jobtype";

    /**
     * 查找县
     */
    public static final String COUNTY = ZHAOPINGBASEURL + "services/ihuawei/common/call";
    /**
     * Filed twice in the static block: under COUNTY, the bare common/call text, and under TYPE,
     * whose query names the jobtype service.
     */
    public static final String[] COUNTYPARAMS = new String[]{"userId", "serviceName", "action", "spellType", "country"};

    /**
     * 岗位列表分页
     */
    public static final String CHANETABULATION = ZHAOPINGBASEURL + "services/ihuawei/jobIssuance/list/page/";
    /**
     * Seven names; the URL ends in page/, a path ending, unlike the query-style common/call
     * constants.
     */
    public static final String[] CHANETABULATIONPARAMS = new String[]{"jobType", "workExperience", "county", "city", "recruitmentType", "currentPage", "pageSize"};

    /**
     * 显示岗位详情
     */
    public static final String DETAILED = ZHAOPINGBASEURL + "services/ihuawei/jobIssuance/findJobIssuanceById";
    /**
     * Three names, put under DETAILED near the end of the static block.
     */
    public static final String[] DETAILEDPARAMS = new String[]{"jobIssuanceId", "userId", "recruitmentType"};

    /**
     * 隐藏和收藏
     */
    public static final String HIDE = ZHAOPINGBASEURL + "services/ihuawei/jobIssuance/collectJob/1";
    /**
     * HIDE and CANCELCOLLECT differ only in the last path segment, 1 versus 0, and both are filed
     * with HIDEPARAMS.
     */
    public static final String CANCELCOLLECT = ZHAOPINGBASEURL + "services/ihuawei/jobIssuance/collectJob/0";
    /**
     * Shared by three keys, HIDE, CANCELCOLLECT and COLLECT, so editing it changes what all three
     * are filed with.
     */
    public static final String[] HIDEPARAMS = new String[]{"userId", "jobIssuanceId", "recruitmentType",};

    /**
     * 查询岗位是否已收藏
     */
    public static final String COLLECT = ZHAOPINGBASEURL + "services/ihuawei/favorite/findExistsCollectJob";

    /**
     * 查看相关岗位信息
     */
    public static final String ABOUTPOSITION = ZHAOPINGBASEURL + "services/ihuawei/jobIssuance/list/relevance/page/";
    /**
     * Five names; like CHANETABULATION, this URL ends in page/.
     */
    public static final String[] ABOUTPOSITIONPARAMS = new String[]{"recruitmentType", "deptCode", "jobIssuanceId", "currentPage", "pageSize",};

    /**
     * 申请职位
     */
    public static final String SEND = ZHAOPINGBASEURL + "services/ihuawei/jobIssuance/applyJob/1";
    /**
     * SEND and CANCAL differ only in the last segment, 1 versus 0.
     */
    public static final String CANCAL = ZHAOPINGBASEURL + "services/ihuawei/jobIssuance/applyJob/0";

    /**
     * Seven names, filed with both SEND and CANCAL.
     */
    public static final String[] SENDPARAMS = new String[]{"userId", "jobIssuanceId", "recruitmentType", "jobIntent", "deptIntent", "jobIntentId", "deptIntentName",};

    /**
     * 岗位搜索功能
     */
    public static final String COUNTRY_VIEW = ZHAOPINGBASEURL + "services/ihuawei/common/call?c=c";
    /**
     * The pair c=c is what distinguishes this text from the other common/call constants; AREA_VIEW
     * through DEGREE_VIEW below each carry their own fixed pair in the same way.
     */
    public static final String[] COUNTRY_VIEW_PARAMS = new String[]{"language", "userId", "serviceName", "action", "spellType",};

    public static final String AREA_VIEW = ZHAOPINGBASEURL + "services/ihuawei/common/call?state=s";
    /**
     * Six names; loc is listed only here.
     */
    public static final String[] AREA_VIEW_PARAMS = new String[]{"language", "userId", "serviceName", "action", "spellType", "loc",};

    public static final String CITY_VIEW = ZHAOPINGBASEURL + "services/ihuawei/common/call?city=city";
    /**
     * area is listed only here; CITY_VIEW is put much later in the static block than COUNTRY_VIEW
     * and AREA_VIEW.
     */
    public static final String[] CITY_VIEW_PARAMS = new String[]{"language", "userId", "serviceName", "action", "spellType", "area",};

    public static final String LANGUAGE_VIEW = ZHAOPINGBASEURL + "services/ihuawei/common/call?language=la";
    /**
     * Three names, without the language and userId that neighbouring arrays list.
     */
    public static final String[] LANGUAGE_VIEW_PARAMS = new String[]{"serviceName", "action", "code",};

    public static final String LANGUAGE_NAME_VIEW = ZHAOPINGBASEURL + "services/ihuawei/common/call?languagename=lname";
    /**
     * The names of LANGUAGE_VIEW_PARAMS with language and userId in front.
     */
    public static final String[] LANGUAGE_NAME_VIEW_PARAMS = new String[]{"language", "userId", "serviceName", "action", "code"};

    public static final String SCHOOL_VIEW = ZHAOPINGBASEURL + "services/ihuawei/common/call?s=s";
    /**
     * SCHOOL_VIEW_PARAMS, RECORD_VIEW_PARAMS and DEGREE_VIEW_PARAMS hold the same five names;
     * COURTYARD_VIEW_PARAMS adds pCode.
     */
    public static final String[] SCHOOL_VIEW_PARAMS = new String[]{"language", "userId", "serviceName", "action", "country",};

    public static final String COURTYARD_VIEW = ZHAOPINGBASEURL + "services/ihuawei/common/call?lk=lk";
    public static final String[] COURTYARD_VIEW_PARAMS = new String[]{"language", "userId", "serviceName", "action", "country", "pCode",};

    public static final String RECORD_VIEW = ZHAOPINGBASEURL + "services/ihuawei/common/call?record=record";
    public static final String[] RECORD_VIEW_PARAMS = new String[]{"language", "userId", "serviceName", "action", "country",};

    public static final String DEGREE_VIEW = ZHAOPINGBASEURL + "services/ihuawei/common/call?degree=degree";
    public static final String[] DEGREE_VIEW_PARAMS = new String[]{"language", "userId", "serviceName", "action", "country",};

    /**
     * 补充简历信息
     */
    public static final String RESUME_UPDATE = ZHAOPINGBASEURL + "services/ihuawei/common/call";

    /**
     * 注册简历信息
     */
    public static final String RESUME_REGISTER = ZHAOPINGBASEURL + "services/ihuawei/common/call";

    /**
     * 意向岗位
     */
    public static final String INTENT = ZHAOPINGBASEURL + "services/ihuawei/common/call";


    /**
     * SEACH carries serviceName in its query, while RESUME_UPDATE, RESUME_REGISTER and INTENT
     * above are the bare common/call text with no array.
     */
    public static final String SEACH = ZHAOPINGBASEURL + "services/ihuawei/common/call?serviceName=searchService";

    /**
     * Ten names; the trailing comma adds no eleventh.
     */
    public static final String[] SEACH_PARAMS = new String[]{
            "keyword",
            "currentPage",
            "pageSize",
            "recruitmentType",
            "startDate",
            "endDate",
            "workExperience",
            "positionCategories",
            "city",
            "serviceName",
    };

    /**
     * No array and no put for this constant.
     */
    public static final String GETFAMILYMEMBER = ZHAOPINGBASEURL + "services/ihuawei/common/call?urlLastName=getValue";


    public static final String SENDMSGTOHRLOADING = ZHAOPINGBASEURL + "services/ihuawei/common/call?serviceName=sendSmsToHRService";
    /**
     * Four names, the trailing comma adding none.
     */
    public static final String[] SENDMSGTOHRLOADING_PARAMS = new String[]{
            "enviorment",
            "serviceName",
            "w3Account",
            "content",
    };

    public static final String FAMILYMEMBER = ZHAOPINGBASEURL + "services/ihuawei/common/call?serviceName=retransmissionService";
    /**
     * Six names, including TableName.
     */
    public static final String[] FAMILYMEMBER_PARAMS = new String[]{
            "recruitmentType",
            "serviceName",
            "urlLastName",
            "EmployeeId",
            "Payroll",
            "TableName",
    };


    public static final String GETIMFORMATION = ZHAOPINGBASEURL + "services/ihuawei/common/call?urlLastName=getLabel";

    /**
     * The same five names as FAILYLITTLE_PARAMS, in the same order.
     */
    public static final String[] GETIMFORMATION_PARAMS = new String[]{
            "recruitmentType",
            "serviceName",
            "urlLastName",
            "Payroll",
            "TableName",
    };

    //查询图片信息
    public static final String GETPHOTO = ZHAOPINGBASEURL + "services/ihuawei/common/call?urlLastName=getPhoto";

    /**
     * Four names; SETPHOTO_PARAMS repeats them and adds PhotoContent and BnChinaPayroll.
     */
    public static final String[] GETPHOTO_PARAMS = new String[]{
            "recruitmentType",
            "serviceName",
            "urlLastName",
            "EmployeeId",
    };
    //提交图片信息
    public static final String SETPHOTO = ZHAOPINGBASEURL + "services/ihuawei/common/call?urlLastName=setPhoto";

    public static final String[] SETPHOTO_PARAMS = new String[]{
            "recruitmentType",
            "serviceName",
            "urlLastName",
            "EmployeeId",
            "PhotoContent",
            "BnChinaPayroll",
    };

    /**
     * MOBILEFLAG_PARAMS, BANK_PARAMS and OTHER_PARAMS are three separate arrays with the same five
     * names; editing one leaves the others unchanged.
     */
    public static final String MOBILEFLAG = ZHAOPINGBASEURL + "services/ihuawei/common/call?urlLastName=getMobileFlag";

    public static final String[] MOBILEFLAG_PARAMS = new String[]{
            "recruitmentType",
            "serviceName",
            "urlLastName",
            "EmployeeId",
            "Payroll",
    };


    public static final String BANK = ZHAOPINGBASEURL + "services/ihuawei/common/call?urlLastName=getBankDisplay";

    public static final String[] BANK_PARAMS = new String[]{
            "recruitmentType",
            "serviceName",
            "urlLastName",
            "EmployeeId",
            "Payroll",
    };


    public static final String OTHER = ZHAOPINGBASEURL + "services/ihuawei/common/call?urlLastName=getOtherDisplay";

    public static final String[] OTHER_PARAMS = new String[]{
            "recruitmentType",
            "serviceName",
            "urlLastName",
            "EmployeeId",
            "Payroll",
    };


    /**
     * The text starts with GETIMFORMATION's text and continues past it, so the two are different
     * keys.
     */
    public static final String FAILYLITTLE = ZHAOPINGBASEURL + "services/ihuawei/common/call?urlLastName=getLabel?TableName=HW_EMP_RELATIONSHIP_T";

    public static final String[] FAILYLITTLE_PARAMS = new String[]{
            "recruitmentType",
            "serviceName",
            "urlLastName",
            "Payroll",
            "TableName",
    };




    /**
     * Four names; findCity is fixed in the query and serviceName is listed again.
     */
    public static final String CITYCODE = ZHAOPINGBASEURL + "services/ihuawei/common/call?serviceName=findCity";

    public static final String[] CITYCODE_PARAMS = new String[]{
            "userId",
            "city",
            "serviceName",
            "action",
    };



    /**
     * Three names; the URL is a jobIssuance path rather than common/call.
     */
    public static final String ADREE = ZHAOPINGBASEURL + "services/ihuawei/jobIssuance/findCityListByJob";

    public static final String[] ADREE_PARAMS = new String[]{
            "country",
            "code",
            "recruitmentType",
    };

//添加快速查询的的接口

    public static final String LOADJOBNAME = ZHAOPINGBASEURL + "services/ihuawei/jobIssuance/loadJobName";

    /**
     * LOADJOBNAME and LOADJOB are put one after the other in the static block; both arrays end
     * with recruitmentType.
     */
    public static final String[] LOADJOBNAME_PARAMS = new String[]{
            "jobName",
            "recruitmentType",
    };

//添加热招查询的的接口

    public static final String LOADJOB = ZHAOPINGBASEURL + "services/ihuawei/jobIssuance/loadJobKeyWords";

    public static final String[] LOADJOB_PARAMS = new String[]{
            "maxNums",
            "recruitmentType",
    };


    //添加公司获取公司简介的接口
    public static final String DEPTMAINTENANCE = ZHAOPINGBASEURL + "services/ihuawei/dept/getDeptMaintenance";
    /**
     * deptCode is also listed in ABOUTPOSITIONPARAMS.
     */
    public static final String[] DEPTMAINTENANCE_PARAMS = new String[]{
            "deptCode",
            "recruitmentType"
    };


    public static final String NOTICESERVICE = ZHAOPINGBASEURL + "services/ihuawei/common/call?serviceName=noticeService";

    /**
     * Two names, the same pair as PROBLEM_PARAMS.
     */
    public static final String[] NOTICESERVICE_PARAMS = new String[]{
            "userId",
            "serviceName"
    };




    static {
        // The block sits after every field, so all of them are assigned when it runs; moved above
        // a _PARAMS field, it would put null for that array. Each put files one URL text with one
        // name array, and constants without a put here have no entry.
        BaseRequestEntity.REQUEST_PARAMS_KEY.put(GETUSERKEYLOGINBYOTHER, GETUSERKEYLOGINBYOTHER_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(SSOKEY, SSOKEY_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(MYOFFER, MYOFFER_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(MYOFFEREMPLOY, MYOFFEREMPLOY_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(MYMEET, MYMEET_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(MYJOINMEET, MYJOINMEET_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(MYQUESITION, MYQUESITION_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(MYUSERID, MYUSERID_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(MYEXISTSSURVEY, MYEXISTSSURVEY_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(MYOFFERPROGRESS, MYOFFERPROGRESS_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(CHANGEPRIORITY, CHANGEPRIORITY_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(PUSHMESSAGE, PUSHMESSAGE_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(PUSHMESSAGELIST, PUSHMESSAGELIST_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(NEWSRECOMMEND, NEWSRECOMMEND_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(NEWSOTHERLISTCONTENTETITY, NEWSOTHERLISTCONTENTETITY_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(NEWSINFOENTITY, NEWSINFOENTITY_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(ADDVOTEENTITY, ADDVOTEENTITY_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(ADDCOLLECTIONENTITY, ADDCOLLECTIONENTITY_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(DELETECOLLECTIONENTITY, DELETECOLLECTIONENTITY_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(MYCOLLECTIONNEWSENTITY, MYCOLLECTIONNEWSENTITY_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(MYCOLLECTIONNEWSGROUPENTITY, MYCOLLECTIONNEWSGROUPENTITY_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(SEARCHUSERBYACCOUNTURL, SEARCHUSERBYACCOUNT_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(ADDCOMMENTENTITY, ADDCOMMENTENTITY_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(ADDPOSTCOMMENTENTITY, ADDPOSTCOMMENTENTITY_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(ADDREPORT, ADDREPORT_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(ADDVOTECOMMENTENTITY, ADDVOTECOMMENTENTITY_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(RECORD, RECORD_PARAMS);


        BaseRequestEntity.REQUEST_PARAMS_KEY.put(GET_DYNAMIC, GET_DYNAMIC_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(CHANETABULATION, CHANETABULATIONPARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(SEND, SENDPARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(HIDE, HIDEPARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(MEINFO, MEINFO_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(RESUME_VIEW, RESUME_VIEW_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(COUNTRY_VIEW, COUNTRY_VIEW_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(AREA_VIEW, AREA_VIEW_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(SCHOOL_VIEW, SCHOOL_VIEW_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(COURTYARD_VIEW, COURTYARD_VIEW_PARAMS);

        // COUNTY's text equals SEARCHUSERBYACCOUNTURL's, put earlier. If the registry compares
        // keys by text, this later put leaves COUNTYPARAMS as the array for that text.
        BaseRequestEntity.REQUEST_PARAMS_KEY.put(COUNTY, COUNTYPARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(CHECK_VERSION, CHECK_VERSION_PARAMS);

        // Reuses HIDEPARAMS for the collectJob/0 path.
        BaseRequestEntity.REQUEST_PARAMS_KEY.put(CANCELCOLLECT, HIDEPARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(NOTICESERVICE, NOTICESERVICE_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(REGISTER, REGISTER_PARAMS);

        // TYPE is filed with COUNTYPARAMS rather than an array of its own.
        BaseRequestEntity.REQUEST_PARAMS_KEY.put(TYPE, COUNTYPARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(PWDEDIT, PWDEDIT_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(CITY_VIEW, CITY_VIEW_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(LANGUAGE_VIEW, LANGUAGE_VIEW_PARAMS);

        // COLLECT is the third key filed with HIDEPARAMS.
        BaseRequestEntity.REQUEST_PARAMS_KEY.put(COLLECT, HIDEPARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(LANGUAGE_NAME_VIEW, LANGUAGE_NAME_VIEW_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(EXCEPTIONHANDLER, EXCEPTIONHANDLER_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(SENDVERIFICATIONMESSAGE, SENDVERIFICATIONMESSAGE_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(RECORD_VIEW, RECORD_VIEW_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(DEGREE_VIEW, DEGREE_VIEW_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(XINSHENGNICKNAMEEDIT, XINSHENGNICKNAMEEDIT_PARAMS);

        // The key here is VIDEOURL's full hard-coded text.
        BaseRequestEntity.REQUEST_PARAMS_KEY.put(VIDEOURL, VIDEOURL_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(PHOTOEDIT, PHOTOEDIT_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(DEPTMAINTENANCE, DEPTMAINTENANCE_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(ABOUTPOSITION, ABOUTPOSITIONPARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(LOADJOB, LOADJOB_PARAMS);
        BaseRequestEntity.REQUEST_PARAMS_KEY.put(LOADJOBNAME, LOADJOBNAME_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(ADREE, ADREE_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(CITYCODE, CITYCODE_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(SEACH, SEACH_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(SENDMSGTOHRLOADING, SENDMSGTOHRLOADING_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(GET_FRIENDS, GET_FRIENDS_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(ADDFRIEND, ADDFRIEND_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(OTHERINFO, OTHERINFO_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(GET_DEPARTMENTS, GET_DEPARTMENTS_PARAMS);

        // FAMILYMEMBER's text equals MYMEET's, put much earlier; with a registry keyed by text,
        // this later put decides which array that text maps to.
        BaseRequestEntity.REQUEST_PARAMS_KEY.put(FAMILYMEMBER, FAMILYMEMBER_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(GETIMFORMATION, GETIMFORMATION_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(GETPHOTO, GETPHOTO_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(SETPHOTO, SETPHOTO_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(MOBILEFLAG, MOBILEFLAG_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(BANK, BANK_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(OTHER, OTHER_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(QUERY_USER_EXIST, QUERY_USER_EXIST_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(ORDERDATE, ORDERDATE_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(SETORDERDATE, SETORDERDATE_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(WELCOME, WELCOME_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(GET_FAQS, GET_FAQS_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(QUERY_OFFER, QUERY_OFFER_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(EMPLOYEEID, EMPLOYEEID_PARAMS);

        BaseRequestEntity.REQUEST_PARAMS_KEY.put(REFUSE_ACCEPT_OFFER, REFUSE_ACCEPT_OFFER_PARAMS);

        // FAILYLITTLE and GETIMFORMATION are separate keys whose arrays have equal contents.
        BaseRequestEntity.REQUEST_PARAMS_KEY.put(FAILYLITTLE, FAILYLITTLE_PARAMS);
        // CANCAL is filed with SENDPARAMS, the array already put under SEND.
        BaseRequestEntity.REQUEST_PARAMS_KEY.put(CANCAL, SENDPARAMS);
        BaseRequestEntity.REQUEST_PARAMS_KEY.put(DETAILED, DETAILEDPARAMS);
        BaseRequestEntity.REQUEST_PARAMS_KEY.put(PROBLEM, PROBLEM_PARAMS);
    }

}
