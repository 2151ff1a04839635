/*
 * Holds the network base URLs as mutable static fields that start out pointing at test servers,
 * and setProperties(true) swaps each of them for a production server. The class is abstract with
 * only static members. setProperties should run before other code reads these fields, since a
 * value copied earlier keeps the test address.
 */
package com.huawei.ihuaweiframe.common.constant;

/**
 * @Description: 网络请求URL的类
 *
 */
public abstract class UrlHeaderContent {

    // 默认URL
    public static String mBASEURL ="http://web-test.example/cn/train/portal/index.php?app=mobile&";
    public static String mRECORDBASEURL ="http://web-test.example/cn/public";
    public static String newsPic="http://web-test.example/cn/train/portal/public/img/user_pic.gif";

    // 招聘URL
    public static String mZHAOPINGBASEURL = "http://w3m-beta.example/m/Service/MEAPRESTFreeServlet?service=portal_UAT&";

    // 注册URL
    public static String mEmailRegister = "https://uniportal-beta.example/accounts/register.do?method=toRegister&regsiterMethod=byEmail";// 邮箱注册URL

    //修改密码URL
    public static String mUNIPORTALMODIFYINFO ="https://uniportal-beta.example/uniportal/modifyInfo.do?actionFlag=toGetPassword&getPwdMethod=byPhone";    //绑定手机
    /**
     * The three password-reset URLs differ only in the getPwdMethod value: byPhone, byUid or
     * byEmail.
     */
    public static String mW3MODIFYINFO ="https://uniportal-beta.example/uniportal/modifyInfo.do?actionFlag=toGetPassword&getPwdMethod=byUid";    //带uid
    public static String mEMAILMODIFYINFO ="https://uniportal-beta.example/uniportal/modifyInfo.do?actionFlag=toGetPassword&getPwdMethod=byEmail";    //邮箱

    // 按运行模式设置URL
    public static void setProperties(boolean inProduceMode) {
        // Only the true branch assigns anything, so passing false keeps the current values and
        // does not undo an earlier call with true.
        if (inProduceMode) { // 上线
            // As in the default, this value ends with '&' so further query parameters can be
            // appended directly.
            mBASEURL = "http://xinsheng.example/portal/index?app=mobile&";
            mRECORDBASEURL = "http://xinsheng.example/cn/public";
            newsPic="http://xinsheng.example/cn/public/img/user_pic.gif";

            mZHAOPINGBASEURL = "http://w3m.example/m/Service/MEAPRESTFreeServlet?service=portal_pro&";

            mUNIPORTALMODIFYINFO ="https://uniportal.example/uniportal/modifyInfo.do?actionFlag=toGetPassword&getPwdMethod=byPhone";
            mW3MODIFYINFO ="https://uniportal.example/uniportal/modifyInfo.do?actionFlag=toGetPassword&getPwdMethod=byUid";
            mEMAILMODIFYINFO ="https://uniportal.example/uniportal/modifyInfo.do?actionFlag=toGetPassword&getPwdMethod=byEmail";
            mEmailRegister = "https://uniportal.example/accounts/register.do?method=toRegister&regsiterMethod=byEmail";

        }
    }
}
