/*
 * Shows and edits an employee's basic profile: a fixed set of name, contact and address fields
 * plus rows built at run time from the field labels the server returns. Loading runs in two steps
 * through one shared callback. The label reply fills inforEntityMap and starts the value request,
 * and the value reply fills inforValueMap, builds the rows and wires up saving. Picker rows open
 * RelationActivity or a date wheel, and the picked text comes back through onActivityResult into
 * the TextView stored in tvPublic. Saving checks the required rows and the address, sends every
 * value in one request and, on a SUCCESS message code, returns RESULT_OK with issuccess set.
 */
package com.huawei.ihuaweiframe.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.ResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.AndroidBug5497Workaround;
import com.huawei.ihuaweibase.utils.PublicUtil;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.others.LoadingDialog;
import com.huawei.ihuaweiframe.common.view.LoadingPager;
import com.huawei.ihuaweiframe.common.view.TopBarView;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweiframe.me.view.BasicItem;
import com.huawei.ihuaweiframe.me.view.WheelUtil;
import com.huawei.ihuaweimodel.me.entity.DisplayEntity;
import com.huawei.ihuaweimodel.me.entity.InfoPromptEntity;
import com.huawei.ihuaweimodel.me.entity.InforEntity;

import java.util.HashMap;
import java.util.Map;

public class MeInfoBasicActivity extends BaseActivity {

    @ViewInject(R.id.topbarview)
    private TopBarView topBarView;
    @ViewInject(R.id.loadingPager)
    private LoadingPager loadingPager;
    @ViewInject(R.id.ll_content)
    private LinearLayout llContent;
    @ViewInject(R.id.et_value_owr)
    private EditText etValueOwr;
    @ViewInject(R.id.et_value_en)
    private EditText etValueEn;
    @ViewInject(R.id.et_email)
    private EditText etEmail;
    @ViewInject(R.id.et_value)
    private EditText etValue;
    @ViewInject(R.id.et_county_text)
    private TextView etCountyText;
    @ViewInject(R.id.tv_economize_text)
    private EditText tvEconomizeText;
    @ViewInject(R.id.et_encoded_text)
    private EditText etEncodedText;
    @ViewInject(R.id.et_address_text)
    private EditText etAddressText;
    /**
     * Handle of the label request. The shared callback compares its id with the id it is called
     * with to pick out this reply. It stays null until startRequest runs.
     */
    private Feature<ResultForJob<InfoPromptEntity>> labelFeature;
    /**
     * Handle of the value request, set only from the label success branch.
     */
    private Feature<ResultForJob<DisplayEntity>> infoFeature;
    /**
     * Handle of the save request, set only by starSetValue.
     */
    private Feature<ResultForJob<Map<String, String>>> setfamilyFeature;
    /**
     * Keyed by field name, such as EMPGENDER. setLabel reads the display, editable and required
     * flags from it, and starSetValue reads the required flag.
     */
    private Map<String, InforEntity> inforEntityMap;//信息标签集合
    /**
     * Field name to current value, filled from the value reply. setData reads both the fixed
     * fields and each row's starting text from it.
     */
    private Map<String, String> inforValueMap;//显示信息集合
    /**
     * Field names in the order their rows are added to llContent. A name gets a row only if the
     * label reply has an entry for it with fieldDisplay "true". A label the server sends for a
     * name not listed here never becomes a row.
     */
    private String[] key = {"EMPDATE_OF_BIRTH", "EMPRACE"//日期，民族
            , "EMPATTRIBUTE1"
            , "EMPMARITAL_STATUS",//婚姻
            "EMPNATIONALITY"//国籍
            , "EMPIDENTIFICATION_NUM"//身份证号
            , "EMPORIGINAL_HOMETOWN",//籍贯
            "EMPATTRIBUTE7"
            , "EMPPASSPORT_NUM"//护照号
            , "EMPGENDER",//性别
            "EMPIDENTIFICATION_TYPE"//证件类型
            , "EMPMOTHERS_LASTNAME"//母亲的姓氏
            , "EMPETHNICITY",//民族
            "EMPPASSPORT_COUNTRY"
            , "EMPPASSPORT_EXPIRY_DATE",//护照过期时间
            "EMPINSURANCE_NUM"//保险号
            , "EMPPUBLIC_SERVICE_NUM",
            "EMPCRUP_NUM"
            , "EMPCOUNTRY_OF_BIRTH"//出生国家
            , "EMPRELIGION"//宗教
            , "EMPHIGHT",//身高
            "EMPWEIGHT"//体重
            , "EMPBLOOD_TYPE",//血型
            "EMPENTITY_TYPE"//实体类型
            , "EMPPHONE_COUNTRY_CODE",//电话国家代码
            "EMPHOME_TELEPHONE"//家用电话
            , "EMPATTRIBUTE2"
            , "EMPATTRIBUTE4",
            "EMPATTRIBUTE5",
            "EMPATTRIBUTE6",
            "EMPATTRIBUTE9",
            "EMPATTRIBUTE10"
            , "EMPATTRIBUTE11"
            , "EMPATTRIBUTE12",
            "EMPATTRIBUTE13"
            , "EMPATTRIBUTE14"
            , "EMPATTRIBUTE15",
            "CONMOBILE_COUNTRY_CODE",//移动电话国家代码
            "CONADDRESS_COUNTRY",//联系人　生活地址　国家　类型
            "CONHOME_TELEPHONE"//家用电话
            , "CONADDRESS2",//生活地址2
            "CONSPOUSE_LAST_NAME"//配偶姓氏
            , "CONSPOUSE_FIRST_NAME"//配偶名称
            , "CONATTRIBUTE1",
            "CONATTRIBUTE2",
            "CONATTRIBUTE3",
            "CONATTRIBUTE4",
            "CONATTRIBUTE5",
            "CONATTRIBUTE6",
            "CONATTRIBUTE7",
            "CONATTRIBUTE8",
            "CONATTRIBUTE9",
            "CONATTRIBUTE10",
            "CONATTRIBUTE11",
            "CONATTRIBUTE12",
            "CONATTRIBUTE13",
            "CONATTRIBUTE14",
            "CONATTRIBUTE15"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic);
        AndroidBug5497Workaround.assistActivity(this);
        // Only the label request starts here; the value request waits for the label reply to
        // succeed (see resultCallback).
        startRequest();
        setLoadingDialog();
        setListener();
    }

    private void setLoadingDialog() {
        loadingDialog = new LoadingDialog(this);
    }

    /**
     * 获取显示在界面上的信息
     */
    private void startRequestValue() {
        // Called only from the label success branch, so inforEntityMap is already set when the
        // value reply reaches setData and setLabel. Unlike the label request, this one also passes
        // the employee id.
        infoFeature = MeHttpService.getOwrInfoData(context, resultCallback,
                "3", "retransmissionService", "getValue",SharePreferenceManager.getEmployeedId(this),
                SharePreferenceManager.getPayroll(context),
                "HW_EMPLOYEE_INFO_T,HW_EMP_CONTACT_T");

    }

    private void startRequest() {
        // Puts the pager into its loading state. endRequest clears it once values arrive, and
        // showExceptionInfo replaces it on any failure. The retry listener calls this method too,
        // so a retry reruns the whole two-step load.
        loadingPager.beginRequest();
        labelFeature = MeHttpService.setInforData(context, resultCallback,
                "3", "retransmissionService", "getLabel", SharePreferenceManager.getPayroll(context),
                "HW_EMPLOYEE_INFO_T,HW_EMP_CONTACT_T");
    }
    private void setTopBar() {
        // Called only after the values load, so the save action is attached only once the rows
        // exist and inforEntityMap is set, both of which starSetValue reads.
        topBarView.toggleRightView(getString(R.string.str_bankinfoactivity_finish));
        topBarView.setClickListener(new TopBarView.OnClickListener() {
            @Override
            public void onRightBtnClick(View v) {
                starSetValue();
            }

            @Override
            public void onLeftBtnClick(View v) {
                finish();
            }
        });
    }

    /**
     * 点击完成时调用
     */
    private void starSetValue() {
        boolean isSave = false;//检测输入框填写情况，如果有未填输入，则为true否则为false ；
        // Outer request body: the fixed routing fields and ids. The field values are nested under
        // "data" just before sending.
        Map<String, Object> map = new HashMap<>();
        map.put("recruitmentType", "3");
        map.put("serviceName", "retransmissionService");
        map.put("urlLastName", "setValue");
        map.put("EmployeeId",SharePreferenceManager.getEmployeedId(this) );
        map.put("TableName", "HW_EMPLOYEE_INFO_T,HW_EMP_CONTACT_T");
        map.put("BnChinaPayroll",SharePreferenceManager.getBnChinaPayroll(this));
        map.put("RecId", SharePreferenceManager.getRecId(context));
        Map<String, String> map2 = new HashMap<>();
        // setData clears llContent and adds only BasicItem rows, so every child can be cast. Rows
        // are read in the same order as key.
        for (int i = 0; i < llContent.getChildCount(); i++) {
            BasicItem basicItem = (BasicItem) llContent.getChildAt(i);
            // Hidden rows are neither checked nor sent.
            if (basicItem.getVisibility() == View.VISIBLE) {
                // The tag is a field name that setLabel only sets for keys with a label entry, so
                // the inforEntityMap lookup below finds an entry.
                String tag = (String) basicItem.getTag();
                //如果inforEntityMap 的 this.getFieldRequire为true且当前输入框文字为空，则不上传
                if (("true".equals(inforEntityMap.get(tag).getFieldRequire())) && "".equals(basicItem.getValue())) {
                    // Stops at the first empty required row. map2 is left partly filled, but it is
                    // not sent because isSave is now true. For example, a required EMPGENDER row
                    // with empty text leads to the not-input toast.
                    isSave = true;
                    break;
                }
                map2.put((String) basicItem.getTag(), basicItem.getValue());

            }
        }
        //判断地址的输入框是否为空
        if ("".equals(etAddressText.getText().toString())) {
            // The street address is treated as required no matter what any label flag says.
            isSave = true;
        }
        if (!isSave) {
            // The fixed fields are put after the rows. For a name that is also in key, such as
            // CONADDRESS_COUNTRY, the fixed field's text overwrites a visible row's value.
            map2.put("EMPFULLNAME", etValueOwr.getText().toString());
            map2.put("EMPPINYIN_NAME", etValueEn.getText().toString());
            map2.put("EMPEMAIL", etEmail.getText().toString());
            map2.put("CONMOBILE_NUNBER", etValue.getText().toString());
            map2.put("CONADDRESS_COUNTRY", etCountyText.getText().toString());
            map2.put("CONPROVINCE_STATE_CITY", tvEconomizeText.getText().toString());
            map2.put("CONPOST_CODE", etEncodedText.getText().toString());
            map2.put("CONADDRESS1", etAddressText.getText().toString());
            //上传
            map.put("data",map2);
            // The dialog stays up until the save branch of the callback or onFail dismisses it.
            loadingDialog.setMessage(getString(R.string.str_bankinfoactivity_saving));
            loadingDialog.show();
            // The returned handle's id is what lets resultCallback tell the save reply apart from
            // the two load replies.
            setfamilyFeature = MeHttpService.setFamilyData(this, resultCallback,map);
        } else {
            ToastUtils.showToast(getString(R.string.str_bankinfoactivity_info_not_input));
        }
    }

    /**
     * 设置显示的信息
     */
    private void setData() {
        // A name missing from inforValueMap yields null, and that null is passed as is to setText.
        etValueOwr.setText(inforValueMap.get("EMPFULLNAME"));
        etValueEn.setText(inforValueMap.get("EMPPINYIN_NAME"));
        etEmail.setText(inforValueMap.get("EMPEMAIL"));
        etValue.setText(inforValueMap.get("CONMOBILE_NUNBER"));
        etCountyText.setText(inforValueMap.get("CONADDRESS_COUNTRY"));
        tvEconomizeText.setText(inforValueMap.get("CONPROVINCE_STATE_CITY"));
        etEncodedText.setText(inforValueMap.get("CONPOST_CODE"));
        etAddressText.setText(inforValueMap.get("CONADDRESS1"));
        // Each call appends a row, so the old rows are removed first to avoid adding them twice.
        llContent.removeAllViews();
        // Adds rows in key order; setLabel skips names with no label entry or with display turned
        // off.
        for (int i = 0; i < key.length; i++) {
            setLabel(llContent, key[i]);
        }
    }

    private void setLabel(ViewGroup view, String s) {
        // Names with no label entry get no row, which keeps starSetValue's lookup by tag from
        // returning null.
        if (inforEntityMap.get(s) != null) {
            if ("true".equals(inforEntityMap.get(s).getFieldDisplay())) {
                // The tag holds the field name, and starSetValue reads it back as the upload key.
                BasicItem basicItem=new BasicItem(this);
                basicItem.setTag(s);
                basicItem.setTextname(inforEntityMap.get(s).getFieldlabelcn(),inforValueMap.get(s));
                //isFieldEditable字段为true时，下列item输入框edittext可编辑
                basicItem.setEnable( inforEntityMap.get(s).getFieldEditable());
                //isFieldRequire字段为true时，下列item的输入框hint显示“必填”字样
                if ("true".equals(inforEntityMap.get(s).getFieldRequire())) {
                    basicItem.setHint(getString(R.string.str_bankinfoactivity_lable_must));
                }
                //页面布局设置日期选择框
                if (s.equals("EMPDATE_OF_BIRTH") || s.equals("EMPPASSPORT_EXPIRY_DATE")) {
                    // Date rows get the wheel dialog instead of typed input; the clicked view is
                    // passed as the TextView the dialog works on.
                    basicItem.setNotFocusable();
                    basicItem.setOnItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WheelUtil.getInstance().openBirthdayDialog((TextView) v, context);
                        }
                    });
                }
                //设置选择婚姻状况
                if (s.equals("EMPMARITAL_STATUS")) {
                    basicItem.setNotFocusable();
                    basicItem.setOnItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Remembers which row to fill, since onActivityResult writes the
                            // picked text into tvPublic. All pickers use request code 1 and differ
                            // only in the "type" extra: 2 for EMPMARITAL_STATUS, 3 for EMPRACE, 5
                            // for EMPNATIONALITY, 6 for EMPGENDER, 7 for EMPATTRIBUTE1, and 4 for
                            // the country field set up in setListener.
                            tvPublic = (TextView) v;
                            Intent intent = new Intent(MeInfoBasicActivity.this, RelationActivity.class);
                            //跳转标志
                            intent.putExtra("type", 2);
                            startActivityForResult(intent, 1);
                        }
                    });
                }

                //民族
                if (s.equals("EMPRACE")) {
                    basicItem.setNotFocusable();
                    basicItem.setOnItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tvPublic = (TextView) v;
                            Intent intent = new Intent(MeInfoBasicActivity.this, RelationActivity.class);
                            //跳转标志
                            intent.putExtra("type", 3);
                            startActivityForResult(intent, 1);
                        }
                    });
                }

                //国籍
                if (s.equals("EMPNATIONALITY")) {
                    basicItem.setNotFocusable();
                    basicItem.setOnItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tvPublic = (TextView) v;
                            Intent intent = new Intent(MeInfoBasicActivity.this, RelationActivity.class);
                            //跳转标志
                            intent.putExtra("type", 5);
                            startActivityForResult(intent, 1);
                        }
                    });
                }


                //性别
                if (s.equals("EMPGENDER")) {
                    basicItem.setNotFocusable();
                    basicItem.setOnItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tvPublic = (TextView) v;
                            Intent intent = new Intent(MeInfoBasicActivity.this, RelationActivity.class);
                            //跳转标志
                            intent.putExtra("type", 6);
                            startActivityForResult(intent, 1);
                        }
                    });
                }

                if (s.equals("EMPATTRIBUTE1")) {
                    basicItem.setNotFocusable();
                    basicItem.setOnItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tvPublic = (TextView) v;
                            Intent intent = new Intent(MeInfoBasicActivity.this, RelationActivity.class);
                            //跳转标志
                            intent.putExtra("type", 7);
                            startActivityForResult(intent, 1);
                        }
                    });
                }

                // Only rows whose label has fieldDisplay "true" reach this line.
                view.addView(basicItem);
            }

        }
    }


    /**
     * The target of the last opened picker. A click handler sets it and onActivityResult reads it.
     */
    private TextView tvPublic;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is RESULT_CANCELED, so backing out of a picker leaves the field unchanged.
        if (resultCode == 0) {
            return;
        }
        if (requestCode == 1) {
            // The placeholder "------" clears the field rather than being stored as text.
            String text = data.getStringExtra("text");
            if (text.equals("------")) {
                tvPublic.setText("");
            } else {
                tvPublic.setText(text);
            }
        }
    }

    /**
     * One callback serves all three requests. Each branch runs only when the id matches that
     * request's Feature, so each reply is handled by the branch of the request that produced it.
     */
    private ResultCallback resultCallback = new ResultCallback() {
        @Override
        public void onSuccess(int id) {

            if (labelFeature != null && labelFeature.getId() == id) {
                //获取界面上各项的标签数据
                inforEntityMap = labelFeature.getData().getData().getData();
                startRequestValue();
            }
            if (setfamilyFeature != null && setfamilyFeature.getId() == id) {
                // Success depends on the messageCode in the reply body, not only on the call
                // succeeding. Any other code keeps the screen open and shows a failure toast.
                if ("SUCCESS".equals(setfamilyFeature.getData().getData().get("messageCode"))) {
                    //弹toast
                    ToastUtils.showToast(getString(R.string.str_bankinfoactivity_save_success));
                    Intent intentMeInfo=getIntent();
                    //上传成功时，返回标志符issuccess为true
                    intentMeInfo.putExtra("issuccess",true);
                    // -1 is RESULT_OK. The caller gets its own launching intent back, now carrying
                    // issuccess true.
                    setResult(-1,intentMeInfo);
                    finish();
                } else {
                    ToastUtils.showToast(getString(R.string.str_bankinfoactivity_save_failed));
                }
                loadingDialog.dismiss();
            }
            if (infoFeature != null && infoFeature.getId() == id) {
                //获取界面上各项的信息数据
                inforValueMap = infoFeature.getData().getData().getData();
                // Rows are rebuilt before the top bar is wired, so the save handler is attached
                // only after llContent holds the current rows.
                setData();
                setTopBar();
                loadingPager.endRequest();
            }
        }

        @Override
        public void onFail(int id, String msg, Exception e) {
            // Any failure, whether load or save, switches the pager to its error view and
            // dismisses the dialog. A save failure also shows the failure toast.
            if (setfamilyFeature != null && setfamilyFeature.getId() == id) {
                ToastUtils.showToast(getString(R.string.str_bankinfoactivity_save_failed));
            }
            loadingPager.showExceptionInfo();
            loadingDialog.dismiss();
        }
    };

    /**
     * Created in onCreate and shown only while a save is in flight.
     */
    private LoadingDialog loadingDialog;

    private void setListener() {
        loadingPager.setRetryListener(new LoadingPager.RetryListener() {
            @Override
            public void retry() {
                // Restarts from the label request, so both maps are reloaded.
                startRequest();
            }
        });
        etCountyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The country field is a TextView outside the generated rows, so it sets tvPublic
                // itself and passes type 4.
                tvPublic =etCountyText;
                Intent intent = new Intent(MeInfoBasicActivity.this, RelationActivity.class);
                //跳转标志 国家
                intent.putExtra("type", 4);
                startActivityForResult(intent, 1);
            }
        });

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 2 is MotionEvent.ACTION_MOVE. An activity's onTouchEvent only receives touches that no
        // view consumed, so a drag on such an area calls hidenSoftInput with the address field.
        if (event.getAction() == Integer.valueOf(2)){
            PublicUtil.hidenSoftInput(context, etAddressText);
        }
        return super.onTouchEvent(event);
    }

}
