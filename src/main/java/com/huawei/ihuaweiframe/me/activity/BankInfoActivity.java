/*
 * Loads and edits bank information through a chain of requests that share one ResultCallback,
 * which tells replies apart by comparing the callback id with each stored Feature's id. onCreate
 * starts the label request, and the reply's field definitions are kept in labelMap. Only a SUCCESS
 * code there starts the value request, whose reply goes to valueMap. setData then configures the
 * BasicItem children of llBankcontent by their tag keys, and setTopBar adds the finish button.
 * That button runs starSetValueBank, which sends the visible values and, on success, returns
 * RESULT_OK with issuccess set before finishing.
 */
package com.huawei.ihuaweiframe.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.ResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.AndroidBug5497Workaround;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.others.LoadingDialog;
import com.huawei.ihuaweiframe.common.view.LoadingPager;
import com.huawei.ihuaweiframe.common.view.TopBarView;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweiframe.me.view.BasicItem;
import com.huawei.ihuaweimodel.me.entity.DisplayEntity;
import com.huawei.ihuaweimodel.me.entity.InfoPromptEntity;
import com.huawei.ihuaweimodel.me.entity.InforEntity;

import java.util.HashMap;
import java.util.Map;

public class BankInfoActivity extends BaseActivity {
    @ViewInject(R.id.topbarview)
    private TopBarView topBarViewBank;

    @ViewInject(R.id.loadingPager)
    private LoadingPager loadingPagerBank;

    @ViewInject(R.id.ll_bankcontent)
    private LinearLayout llBankcontent;

    private LoadingDialog loadingDialogBank;

    /**
     * Each Feature holds the id of its request; resultCallback matches incoming ids against these.
     */
    private Feature<ResultForJob<InfoPromptEntity>> forJobFeature;

    private Feature<ResultForJob<Map<String, String>>> setfamilyFeature;

    private Feature<ResultForJob<DisplayEntity>> bankValueFeature;

    /**
     * Field definitions from the label request, keyed by each BasicItem's tag.
     */
    private Map<String, InforEntity> labelMap;

    /**
     * Current values from the value request, under the same keys.
     */
    private Map<String, String> valueMap;

    private ResultCallback resultCallback = new ResultCallback() {
        @Override
        public void onSuccess(int id) {
            // Label reply: labelMap is assigned before the message code is checked, and only
            // SUCCESS moves on to the value request.
            if (forJobFeature != null && forJobFeature.getId() == id) {
                ResultForJob<InfoPromptEntity> resultForJob = forJobFeature.getData();
                InfoPromptEntity infoPromptEntity = resultForJob.getData();
                labelMap = infoPromptEntity.getData();
                if ("SUCCESS".equals(infoPromptEntity.getMessageCode())) {
                    startValueRequset();
                } else {
                    loadingPagerBank.showExceptionInfo();
                }
            }
            if (bankValueFeature != null && bankValueFeature.getId() == id) {
                ResultForJob<DisplayEntity> resultForJob = bankValueFeature.getData();
                DisplayEntity infoValueEntity = resultForJob.getData();
                valueMap = infoValueEntity.getData();
                if ("SUCCESS".equals(infoValueEntity.getMessageCode())) {
                    // An empty label map means there are no fields, so the empty view is shown and
                    // no finish button is added.
                    if (labelMap.isEmpty()) {
                        loadingPagerBank.showEnptyInfo();
                        return;
                    }
                    // setTopBar is called only here, so the finish button appears only after both
                    // read requests succeeded.
                    loadingPagerBank.endRequest();
                    setData();
                    setTopBar();
                } else {
                    loadingPagerBank.showExceptionInfo();
                }
            }
            if (setfamilyFeature != null && setfamilyFeature.getId() == id) {
                ResultForJob<Map<String, String>> resultForJob = setfamilyFeature.getData();
                Map<String, String> map = resultForJob.getData();
                // The save reply is a plain map whose messageCode decides between returning a
                // result and staying on the screen.
                if ("SUCCESS".equals(map.get("messageCode"))) {
                    loadingDialogBank.dismiss();
                    ToastUtils.showToast(getString(R.string.str_bankinfoactivity_save_success));
                    // The launching intent is reused as the result data, with issuccess set to
                    // true.
                    Intent intent = getIntent();
                    intent.putExtra("issuccess", true);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    loadingDialogBank.dismiss();
                    ToastUtils.showToast(getString(R.string.str_bankinfoactivity_save_failed));
                }
            }
        }

        @Override
        public void onFail(int id, String msg, Exception e) {
            // A failure in either read request shows the error view, whose retry restarts the
            // chain; a failed save only closes the dialog and toasts, so the entered values stay
            // in place.
            if (bankValueFeature != null && bankValueFeature.getId() == id) {
                loadingPagerBank.showExceptionInfo();
            }
            if (forJobFeature != null && forJobFeature.getId() == id) {
                loadingPagerBank.showExceptionInfo();
            }
            if (setfamilyFeature != null && setfamilyFeature.getId() == id) {
                loadingDialogBank.dismiss();
                ToastUtils.showToast(getString(R.string.str_bankinfoactivity_save_failed));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_info);
        AndroidBug5497Workaround.assistActivity(this);
        //设置弹窗
        initDialog();
        startRequest();
        setListener();
    }

    private void initDialog() {
        // Created once here and reused for every save.
        loadingDialogBank = new LoadingDialog(this);

    }

    private void setTopBar() {
        topBarViewBank.toggleRightView(getString(R.string.str_bankinfoactivity_finish));
        topBarViewBank.setClickListener(new TopBarView.OnClickListener() {
            @Override
            public void onRightBtnClick(View rightView) {
                starSetValueBank();
            }

            @Override
            public void onLeftBtnClick(View view) {
                finish();
            }

        });

    }

    private void setListener() {
        loadingPagerBank.setRetryListener(new LoadingPager.RetryListener() {
            @Override
            public void retry() {
                // Retry restarts the whole chain from the label request.
                startRequest();
            }
        });
    }

    private void starSetValueBank() {
        // isSuccess becomes true when any visible required item is empty, and in that case nothing
        // is sent.
        boolean isSuccess = false;
        Map<String, String> valueMap = new HashMap<String, String>();
        for (int i = 0; i < llBankcontent.getChildCount(); i++) {
            // Every child of llBankcontent is cast to BasicItem, and its tag is used as a labelMap
            // key.
            BasicItem basicItem = (BasicItem) llBankcontent.getChildAt(i);
            // Items hidden by setData are skipped, so only displayed fields are checked and sent;
            // e.g. one visible required item with an empty value blocks the save.
            if (basicItem.getVisibility() == View.VISIBLE) {
                if ("true".equals(labelMap.get((String) basicItem.getTag()).getFieldRequire()) && basicItem.getValue().equals("")){
                    isSuccess = true;
                }
                valueMap.put((String) basicItem.getTag(), basicItem.getValue());
            }
        }
        if (!isSuccess) {
            // Uses the same service constants and table name as the read requests, adds the stored
            // employee identifiers, and puts the collected values under data.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("recruitmentType", "3");
            map.put("serviceName", "retransmissionService");
            map.put("urlLastName", "setValue");
            map.put("EmployeeId", SharePreferenceManager.getEmployeedId(this));
            map.put("TableName", "HW_EMP_BANKINFO_T");
            map.put("BnChinaPayroll", SharePreferenceManager.getBnChinaPayroll(this));
            map.put("RecId", SharePreferenceManager.getRecId(context));
            //数据
            map.put("data", valueMap);
            loadingDialogBank.setMessage(getString(R.string.str_bankinfoactivity_saving));
            loadingDialogBank.show();
            // The dialog stays up until resultCallback answers this request.
            setfamilyFeature = MeHttpService.setFamilyData(this, resultCallback, map);
        } else {
            ToastUtils.showToast(getString(R.string.str_bankinfoactivity_info_not_input));
        }

    }

    private void startRequest() {
        loadingPagerBank.beginRequest();
        // Requests the field definitions for the bank table; the reply arrives in resultCallback.
        forJobFeature = MeHttpService.setInforData(this, resultCallback,
                "3", "retransmissionService", "getLabel",
                SharePreferenceManager.getPayroll(context), "HW_EMP_BANKINFO_T");
    }

    private void startValueRequset() {
        // Called only after a SUCCESS label reply, so labelMap is already set when the values
        // arrive.
        bankValueFeature = MeHttpService.getOwrInfoData(this, resultCallback,
                "3", "retransmissionService", "getValue",
                SharePreferenceManager.getEmployeedId(this),
                SharePreferenceManager.getPayroll(context), "HW_EMP_BANKINFO_T");

    }


    private void setData() {

        // Items whose key has no definition, or whose fieldDisplay is "false", are hidden. The
        // rest take their editability, their label from getFieldlabelcn and their value from the
        // two maps, and required ones get the mandatory hint.
        for (int i = 0; i < llBankcontent.getChildCount(); i++) {
            BasicItem basicItem = (BasicItem) llBankcontent.getChildAt(i);
            String key = (String) basicItem.getTag();
            InforEntity inforEntity = labelMap.get(key);
            if (inforEntity != null && !"false".equals(inforEntity.getFieldDisplay())) {
                basicItem.setEnable(inforEntity.getFieldEditable());
                basicItem.setTextname(inforEntity.getFieldlabelcn(), valueMap.get(key));
                if ("true".equals(inforEntity.getFieldRequire())) {
                    basicItem.setHint(getString(R.string.str_bankinfoactivity_lable_must));
                }
            } else {
                basicItem.setVisibility(View.GONE);
            }
        }
    }
}
