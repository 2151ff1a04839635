/*
 * Shows the user's offer as HTML in a WebView and lets them accept or refuse it. Once the base
 * activity supplies a user id, queryMyOffer sends the query. The one callBack object handles both
 * that query and the reply request, telling them apart by comparing the returned id with feature
 * or featureRply. A loaded offer has its header block trimmed before it is rendered, and its
 * status decides which buttons stay usable; accept or refuse then posts the choice and, on
 * success, locks the buttons. initData must run before any reply, because it creates the loading
 * dialog that replyOffer shows.
 */
package com.huawei.ihuaweiframe.me.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.ResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.chance.activity.ChanceBaseIdActivity;
import com.huawei.ihuaweiframe.common.others.LoadingDialog;
import com.huawei.ihuaweiframe.common.view.LoadingPager;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweimodel.me.entity.QueryOfferEntity;

import java.util.HashMap;

public class MeAcceptOfferActivity extends ChanceBaseIdActivity {

    @ViewInject(R.id.webView)
    private WebView webView;

    @ViewInject(R.id.loadingPager)
    private LoadingPager loadingPager;

    @ViewInject(R.id.btAccept)
    private Button btAccept;

    @ViewInject(R.id.btRefuse)
    private Button btRefuse;

    @ViewInject(R.id.bts)
    private LinearLayout bts;

    /**
     * Handles for the two requests; callBack matches incoming ids against these, so only the
     * latest call of each kind is recognised.
     */
    private Feature<ResultForJob<QueryOfferEntity>> feature;
    private Feature<ResultForJob<String>> featureRply;

    private LoadingDialog loadingDialog;

    /**
     * Set by accept or refuse before the reply is sent, and read in callBack to choose which
     * buttons to lock on success.
     */
    private boolean isAcceptOffer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_offer);
        initData();
    }

    public void  initData() {
        loadingDialog = new LoadingDialog(context);
        loadingPager.beginRequest();
        // A retry puts the pager back into its loading state before requesting again.
        loadingPager.setRetryListener(new LoadingPager.RetryListener() {
            @Override
            public void retry() {
                loadingPager.beginRequest();
                getResumePercent();
            }
        });
        WebSettings webSettings = webView.getSettings();
        // Turns off password saving and turns on zoom controls, with a single-column layout so
        // wide offer HTML reflows to the screen width.
        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setBuiltInZoomControls(true);
    }


    @Override
    protected void getUserIdSuccess(String userId) {
        // The argument is not used; queryMyOffer reads the inherited userID field instead.
        queryMyOffer();
    }

    @Override
    protected void getUserIdFail() {
        // Without a user id no query is sent, and the pager offers a retry instead.
        loadingPager.showEmptyInfoWithRetry();
    }


    private void queryMyOffer() {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("userId", userID);
        param.put("language", "zh_CN");
        param.put("recruitmentType", resumeType);
        param.put("serviceName", "retransmissionService");
        param.put("urlLastName","findOffer");
        // The returned handle is kept so callBack can recognise this request's result.
        feature = MeHttpService.queryOffer(context, callBack, param);
    }

    private ResultCallback callBack = new ResultCallback() {
        public void onSuccess(int id) {
            if (feature != null && feature.getId() == id) {
                // A status of 99 is treated as nothing to show, leaving only the retry view.
                if (feature.getStatus() == 99) {
                    loadingPager.showEmptyInfoWithRetry();
                } else {
                    loadingPager.endRequest();
                    QueryOfferEntity offer = feature.getData().getData();
                    // The header div is stripped first, and the HTML string is then loaded
                    // directly rather than fetched from a URL.
                    String s = cutOfferString(offer.getSendOutTemplate());
                    webView.loadDataWithBaseURL("about:blank", s, "text/html", "utf-8", null);
                    String state = offer.getOfferStatus();
                    bts.setVisibility(View.VISIBLE);
                    updateBts(state);
                }
            }
            // When accepting, only the accept button is locked. When refusing, both buttons are
            // locked and relabelled.
            if (featureRply != null && featureRply.getId() == id) {
                loadingDialog.dismiss();
                ToastUtils.showToast(getString(R.string.str_meacceptofferactivity_label_success));
                if(isAcceptOffer){
                    btAccept.setEnabled(false);
                    btAccept.setText(getString(R.string.str_meacceptofferactivity_label_received));
                    btAccept.setAlpha(0.5f);
                }else{
                    btRefuse.setEnabled(false);
                    btRefuse.setText(getString(R.string.str_meacceptofferactivity_label_jj));
                    btRefuse.setAlpha(0.5f);
                    btAccept.setText(getString(R.string.str_meacceptofferactivity_label_receive));
                    btAccept.setEnabled(false);
                    btAccept.setAlpha(0.5f);
                }

            }
        }

        @Override
        public void onFail(int id, String msg, Exception e) {
            if (feature != null && feature.getId() == id) {
                // A failed offer query shows the plain empty view when resumeType is 0 and the
                // exception view otherwise.
                if (resumeType == 0) {
                    loadingPager.showEnptyInfo();
                } else {
                    loadingPager.showExceptionInfo();
                }
            }
            if(featureRply != null && featureRply.getId() == id){
                loadingDialog.dismiss();
                ToastUtils.showToast(msg);
            }
        }
    };

    /**
     * 更改按钮状态
     */
    private void updateBts(String state) {
        // Statuses 100, 200 and 300, and any value not listed, leave both buttons active.
        switch (state) {
            case "600"://applicants点击接收=600
                btAccept.setAlpha(0.5f);
                btAccept.setEnabled(false);
                btAccept.setText(getString(R.string.str_meacceptofferactivity_label_received));
                break;
            // There is no break here, so after relabelling the refuse button this falls into the
            // 500 case. A refused offer therefore also has both buttons disabled, while 500
            // disables them without changing any label.
            case "400"://applicants点击拒绝=400
                btRefuse.setText(getString(R.string.str_meacceptofferactivity_label_jj));
            case "500":
                btRefuse.setAlpha(0.5f);
                btRefuse.setEnabled(false);
                btAccept.setAlpha(0.5f);
                btAccept.setEnabled(false);
                break;
            case "200":
            case "100":
            case "300":
            default:
                break;
        }
    }

    /**
     * 标题太长问题
     */
    private String cutOfferString(String s) {
        String src = "<DIV style=\"MARGIN: 0px auto; WIDTH: 934px; BACKGROUND: url(rec/offer/images/oftitlebg.png) no-repeat 50% top; HEIGHT: 100px\" class=oftop></DIV>";
        String dest = "";
            // String.replace only matches exact text, so the same header div is removed in three
            // spellings: one upper-case form and two lower-case forms that differ only in spacing.
            // Any other variant stays in the page.
            s = s.replace(src, dest);
            s = s.replace("<div class=\"oftop\" style=\"width: 934px; height: 100px; margin: 0 auto; background: url(rec/offer/images/oftitlebg.png) no-repeat top;\"></div>", dest);
            s = s.replace("<div class=\"oftop\" style=\"width:934px; height:100px; margin:0 auto; background:url(rec/offer/images/oftitlebg.png) no-repeat top;\"></div>", dest);
        return s;
    }

    public void accept(View view){
        isAcceptOffer = true;
        // Sends 1 for accept and 0 for refuse as the isAcceptOffer parameter.
        replyOffer(1);
    }

    public void refuse(View view){
        isAcceptOffer = false;
        replyOffer(0);
    }

    /**
     * 应答offer
     */
    private void replyOffer(int acceptOrRefuse){
        // Stays visible until callBack dismisses it, on either success or failure.
        loadingDialog.show();
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userID);
        // Both the inherited user id and the account id stored in shared preferences are sent.
        map.put("w3Account", SharePreferenceManager.getUserId(context));
        map.put("language", "zh_CN");
        map.put("isAcceptOffer", acceptOrRefuse);
        map.put("recruitmentType", resumeType);
        map.put("serviceName", "retransmissionService");
        map.put("urlLastName","refuseOrAcceptOffer");
        featureRply = MeHttpService.refuseOrAcceptOffer(context, callBack, map);
    }
}
