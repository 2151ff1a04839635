/*
 * Shows and edits an employee's "other information" record as a column of BasicItem rows that
 * already sit in the layout. Loading takes two chained requests: first the field definitions
 * (display, editable, required, label), keyed by each row's tag, then the stored values under the
 * same keys. The rows are filled and the top bar's done button is wired only after both succeed.
 * Saving gathers every visible row's value into a map, posts it, and on success returns a result
 * to the caller and closes. All three requests share one callback, which tells them apart by
 * comparing the returned id with each Feature's id.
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

/**
 * 个人信息 ——> 其他信息Activity
 */
public class OtherMessageActivity extends BaseActivity {

    /** 布局容器 */
    @ViewInject(R.id.ll_content)
    private LinearLayout   llContent;

    @ViewInject(R.id.topbarview)
    private TopBarView     topbarviewOther;

    /**
     * Modal progress shown only while the save request runs, and dismissed on either outcome.
     */
    private LoadingDialog  loadingDialogOther;

    /**
     * Covers the page during the two loading requests and switches to error, empty or retry
     * states.
     */
    @ViewInject(R.id.loadingPager)
    private LoadingPager   loadingPagerOther;

    /** 字段集合 */
    private Map<String, InforEntity>         inforEntityMap;

    /** 字段集合 */
    private Feature<ResultForJob<InfoPromptEntity>> forJobFeature;

    /** 字段值集合 */
    private Map<String, String>             inforValueMap;

    /** 字段值集合 */
    private Feature<ResultForJob<DisplayEntity>> bankValueFeature;
    /** 保存数据 请求接口 */
    private Feature<ResultForJob<Map<String, String>>> setfamilyFeature;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.other_message_layout );
        AndroidBug5497Workaround.assistActivity( this );
        // Only the label request starts here; the value request is sent from its success branch in
        // resultCallback.
        startRequest();
        initDialog();
        setListener();
    }

    private void initDialog() {
        loadingDialogOther = new LoadingDialog( this );
    }

    private void startRequest() {
        loadingPagerOther.beginRequest();
        // Requests the field definitions of the HW_EMP_OTHER_T table using the stored payroll
        // value; the Feature is kept so the callback can match its id.
        forJobFeature = MeHttpService.setInforData( this, resultCallback, "3", "retransmissionService", "getLabel", SharePreferenceManager.getPayroll( context ), "HW_EMP_OTHER_T" );
    }

    private void startValueRequset() {
        // Sent only after non-empty definitions arrive, and also carries the employee id, so the
        // values belong to that employee.
        bankValueFeature = MeHttpService.getOwrInfoData( this, resultCallback, "3", "retransmissionService", "getValue", SharePreferenceManager.getEmployeedId( this ), SharePreferenceManager.getPayroll( context ), "HW_EMP_OTHER_T" );
    }

    private void setTopBar() {
        // This is the only place the done button is added and wired, and it runs after both loads
        // succeed, so the save handler always finds inforEntityMap set.
        topbarviewOther.toggleRightView( "完成" );
        topbarviewOther.setClickListener( new TopBarView.OnClickListener() {
            @Override
            public void onLeftBtnClick( View view ) {
                finish();
            }

            @Override
            public void onRightBtnClick( View view ) {
                starSetValueOther();
            }
        } );
    }

    private void setListener() {
        loadingPagerOther.setRetryListener( new LoadingPager.RetryListener() {

            @Override
            public void retry() {
                // Retry restarts the whole two-step load from the label request.
                startRequest();
            }
        } );

    }

    /**
     * Validates and submits the edited rows. isSuccess turns true when any visible row whose field
     * is required holds an empty string, and then nothing is sent and a toast asks for input.
     * Example: row A (required, "") and row B (optional, "x") leave isSuccess true and block the
     * save. With A filled in, both A and B go into valueMap under their tags.
     */
    private void starSetValueOther() {
        boolean isSuccess = false;
        Map<String, String> valueMap = new HashMap<>();
        for ( int i = 0; i < llContent.getChildCount(); i++ ) {

            // Every child of llContent must be a BasicItem; any other view type would make this
            // cast throw.
            BasicItem basicItem = ( BasicItem ) llContent.getChildAt( i );

            // Rows that setData hid, for undefined or undisplayed fields, are neither checked nor
            // sent.
            if ( basicItem.getVisibility() == View.VISIBLE ) {
                if ( "true".equals( inforEntityMap.get( basicItem.getTag() ).getFieldRequire() ) && basicItem.getValue().equals( "" ) ) {
                    isSuccess = true;
                }
                // 将value值以k--v 做成map集合传到后台
                valueMap.put( ( String ) basicItem.getTag(), basicItem.getValue() );

            }
        }
        if ( !isSuccess ) {

            Map<String, Object> map = new HashMap<>();
            // The request envelope holds fixed routing values, plus the employee, payroll and
            // record identifiers read from shared preferences, with the edited values nested under
            // "data".
            map.put( "recruitmentType", "3" );
            map.put( "serviceName", "retransmissionService" );
            map.put( "urlLastName", "setValue" );
            map.put( "EmployeeId", SharePreferenceManager.getEmployeedId( OtherMessageActivity.this ) );
            map.put( "TableName", "HW_EMP_OTHER_T" );
            map.put( "BnChinaPayroll", SharePreferenceManager.getBnChinaPayroll( OtherMessageActivity.this ) );
            map.put( "RecId", SharePreferenceManager.getRecId( context ) );
            map.put( "data", valueMap );
            loadingDialogOther.setMessage( getString( R.string.str_bankinfoactivity_saving ) );
            loadingDialogOther.show();
            // The outcome arrives in resultCallback under this Feature's id.
            setfamilyFeature = MeHttpService.setFamilyData( OtherMessageActivity.this, resultCallback, map );

        } else {
            ToastUtils.showToast( getString( R.string.str_bankinfoactivity_info_not_input ) );
        }

    }

    /**
     * Fills each row from the two maps by its tag. A row whose tag has no definition, or whose
     * definition says display is "false", is hidden. Each other row gets its editability, the
     * label from getFieldlabelcn, and its value, which is null when inforValueMap lacks the key.
     * Required fields also get a must-fill hint.
     */
    private void setData() {
        for ( int i = 0; i < llContent.getChildCount(); i++ ) {
            BasicItem basicItem = ( BasicItem ) llContent.getChildAt( i );
            String key = ( String ) basicItem.getTag();
            InforEntity inforEntity = inforEntityMap.get( key );
            if ( null == inforEntity || "false".equals( inforEntity.getFieldDisplay() ) ) {
                // 不显示字段
                basicItem.setVisibility( View.GONE );
                continue;
            }
            // 设置是否可以编辑
            basicItem.setEnable( inforEntity.getFieldEditable() );
            // 设置字段名和值
            basicItem.setTextname( inforEntity.getFieldlabelcn(), inforValueMap.get( key ) );
            // 设置是否必填
            if ( "true".equals( inforEntity.getFieldRequire() ) ) {
                basicItem.setHint( getString( R.string.str_bankinfoactivity_lable_must ) );
            }
        }
    }

    /** 回调 */
    private ResultCallback resultCallback = new ResultCallback() {

        // Three independent checks, not else-if, each match the finished request by id, so the
        // label branch can start the value request and return without touching the others.
        @Override
        public void onSuccess( int id ) {

            if ( null != forJobFeature && forJobFeature.getId() == id ) {

                // A message code other than SUCCESS counts as a failure even though the transport
                // succeeded.
                if ( !"SUCCESS".equals( forJobFeature.getData().getData().getMessageCode() ) ) {
                    loadingPagerOther.showExceptionInfo();
                    return;
                }
                inforEntityMap = forJobFeature.getData().getData().getData();
                // With no field definitions there is nothing to show, so the value request is
                // skipped.
                if ( inforEntityMap.isEmpty() ) {
                    loadingPagerOther.showEnptyInfo();
                    return;
                }

                // 加载value值
                startValueRequset();
            }

            if ( null != bankValueFeature && bankValueFeature.getId() == id ) {
                if ( !"SUCCESS".equals( bankValueFeature.getData().getData().getMessageCode() ) ) {
                    loadingPagerOther.showExceptionInfo();
                    return;
                }
                inforValueMap = bankValueFeature.getData().getData().getData();
                // An empty value map still builds the rows and the top bar, so the first values
                // can be entered.

                setData();

                setTopBar();

                // The content is revealed only after the rows are filled and the top bar is set.
                loadingPagerOther.endRequest();

            }

            if ( null != setfamilyFeature && setfamilyFeature.getId() == id ) {
                loadingDialogOther.dismiss();
                Map<String, String> resultMap = setfamilyFeature.getData().getData();
                if ( "SUCCESS".equals( resultMap.get( "messageCode" ) ) ) {
                    ToastUtils.showToast( getString( R.string.str_bankinfoactivity_save_success ) );

                    // Hands the launching intent back with issuccess set and result code -1, which
                    // is RESULT_OK, then closes.
                    Intent intentFamily    = getIntent();
                    intentFamily.putExtra( "issuccess", true );
                    setResult( -1, intentFamily );
                    finish();
                } else {
                    ToastUtils.showToast( getString( R.string.str_bankinfoactivity_save_failed ) );
                }
            }
        }

        @Override
        public void onFail( int id, String result, Exception e ) {
            // A save failure leaves the page open with the edits intact; a load failure puts the
            // pager into its error state, whose retry restarts from the labels.
            if ( null != setfamilyFeature && setfamilyFeature.getId() == id ) {
                loadingDialogOther.dismiss();
                ToastUtils.showToast( getString( R.string.str_bankinfoactivity_save_failed ) );
            }

            if ( null != forJobFeature && forJobFeature.getId() == id ) {
                loadingPagerOther.showExceptionInfo();
            }
            if ( null != bankValueFeature && bankValueFeature.getId() == id ) {
                loadingPagerOther.showExceptionInfo();
            }
        }

    };

}
