/*
 * Loads, edits and saves a list of family contacts. onCreate starts two requests, one for field
 * labels (labelFeature) and one for saved rows (familyFeature), and the shared resultCallback
 * builds the rows only after both labelMap and valueMap are set. Each row is inflated from
 * family_item, plus one BasicItem for each RELATTRIBUTE field that labelMap defines. An add button
 * stays the last child of llContentFamily. The top bar's finish button calls setDataRequest, which
 * gathers every row into a map, checks required fields and posts them. A successful save returns
 * RESULT_OK with "issuccess" set. Relationship text is picked in RelationActivity and written into
 * the TextView held in etCall.
 */
package com.huawei.ihuaweiframe.me.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.huawei.ihuaweimodel.me.entity.InfoPromptEntity;
import com.huawei.ihuaweimodel.me.entity.InfoValueListEntity;
import com.huawei.ihuaweimodel.me.entity.InforEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人家庭成员行为类
 *
 */
public class FamilyMemberActivity extends BaseActivity {


    @ViewInject(R.id.ll_content)
    private LinearLayout llContentFamily;

    @ViewInject(R.id.topbarview)
    private TopBarView topBarView;   //标题引用

    @ViewInject(R.id.loadingPager)
    private LoadingPager loadingPager;  //加载页面
    //标签请求的接口
    private Feature<ResultForJob<InfoPromptEntity>> labelFeature;

    //数据请求的集合
    private Feature<ResultForJob<InfoValueListEntity>> familyFeature;
    /**
     * Maps a field key to its label data (display label, editable flag, required flag). It stays
     * null until a label response with SUCCESS arrives; while it is null, setData adds no
     * attribute items.
     */
    private Map<String, InforEntity> labelMap;
    /**
     * Saved rows, one map of field key to value per row, in display order; setLabel reads a row's
     * values by its index here.
     */
    private List<Map<String, String>> valueMap;
    /**
     * The relationship TextView of the row last tapped. setintentClass sets it so onActivityResult
     * knows which row gets the picked text.
     */
    private TextView etCall;//关系选择
    /**
     * Created in addItemView(List) and always kept as the last child of llContentFamily, so
     * getChildCount() - 1 is the row count elsewhere.
     */
    private TextView addButton;
    private LoadingDialog loadingDialog;

    /**
     * The save request; its id tells the save response apart from the two load responses in the
     * callback.
     */
    private Feature<ResultForJob<Map<String, String>>> setfamilyFeature;

    //网络请求回调
    private ResultCallback resultCallback = new ResultCallback() {

        // Every request returns a Feature whose id is compared with what, so this one callback
        // serves the label, value and save requests; each branch checks its own Feature for null
        // first.
        @Override
        public void onSuccess(int what) {
            //标签数据处理
            if (labelFeature != null && labelFeature.getId() == what) {
                InfoPromptEntity resJobInfoLableEntity = labelFeature.getData().getData();
                // Only a SUCCESS message code stores the labels; any other code shows the error
                // page.
                if ("SUCCESS".equals(resJobInfoLableEntity.getMessageCode())) {
                    labelMap = resJobInfoLableEntity.getData();
                    if (null != valueMap) {
                        // With no saved rows, the list is still built, so the add button and the
                        // finish button appear.
                        // Both the label request and the value request can arrive first, so
                        // whichever arrives second builds the list. This check stops a second
                        // build if the list already has rows.
                        if (0 == llContentFamily.getChildCount()) {
                            addItemView(valueMap);
                            setTopBar();
                            loadingPager.endRequest();
                        }
                    }


                } else {
                    loadingPager.showExceptionInfo();
                }
            }
            //个人数据
            if (familyFeature != null && familyFeature.getId() == what) {
                InfoValueListEntity statntsBean = familyFeature.getData().getData();
                // The rows are kept even when labels have not arrived yet; the label branch then
                // builds the list once it lands.
                valueMap = statntsBean.getData();
                if (null != labelMap) {
                    if (0 == llContentFamily.getChildCount()) {
                        addItemView(valueMap);
                        setTopBar();
                        loadingPager.endRequest();
                    }
                }
            }
            if (setfamilyFeature != null && setfamilyFeature.getId() == what) {
                // The save response is a plain map, read through its "messageCode" entry.
                if ("SUCCESS".equals(setfamilyFeature.getData().getData().get("messageCode"))) {
                    ToastUtils.showToast(getString(R.string.str_bankinfoactivity_save_success));
                    // Reuses the launching intent so the caller gets "issuccess" = true with
                    // RESULT_OK.
                    Intent intent = getIntent();
                    intent.putExtra("issuccess", true);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.showToast(getString(R.string.str_bankinfoactivity_save_failed));
                }
                // Runs for both outcomes, so the saving dialog closes whether or not the save
                // succeeded.
                loadingDialog.dismiss();
            }
        }

        // A failed load shows the retry page, whichever of the two loads failed. A failed save
        // shows a toast and closes the dialog.
        @Override
        public void onFail(int what, String msg, Exception e) {
            if (familyFeature != null && familyFeature.getId() == what) {
                loadingPager.showExceptionInfo();
            }
            if (labelFeature != null && labelFeature.getId() == what) {
                loadingPager.showExceptionInfo();
            }
            if (setfamilyFeature != null && setfamilyFeature.getId() == what) {
                ToastUtils.showToast(getString(R.string.str_bankinfoactivity_save_failed));
                loadingDialog.dismiss();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity);
        AndroidBug5497Workaround.assistActivity(this);
        //获取数据
        initView();
        // The dialog exists before any request, so the save branches can dismiss it. The two loads
        // are started back to back and may answer in either order.
        startLettle();
        startRequest();
        setListener();
    }

    private void initView() {
        loadingDialog = new LoadingDialog(this);
    }

    /**
     * 标题Title初始化
     */
    private void setTopBar() {
        // Shown only after the list is built, so the finish button cannot save before rows exist.
        topBarView.toggleRightView(getString(R.string.str_bankinfoactivity_finish));
        topBarView.setClickListener(new TopBarView.OnClickListener() {
            @Override
            public void onLeftBtnClick(View view) {
                finish();
            }

            @Override
            public void onRightBtnClick(View view) {
                setDataRequest();
            }
        });
    }

    /**
     * Builds one row per saved entry and passes the index, so entry 0 becomes the fixed primary
     * contact row. It then appends the add button. An empty list yields just the add button.
     */
    private void addItemView(List<Map<String, String>> Listvalue) {

        for (int v = 0; v < Listvalue.size(); v++) {
            final View view = addItemView(Listvalue.get(v), v);
            llContentFamily.addView(view);
        }

        addButton = new TextView(FamilyMemberActivity.this);
        // More than 10 saved rows turns the button grey; it stays clickable, and the click handler
        // enforces the limit.
        if (Listvalue.size() > 10) {
            addButton.setBackgroundColor(Color.parseColor("#999999"));
        } else {
            addButton.setBackgroundColor(getResources().getColor(R.color.me_edit_line));//背景色
        }
        addButton.setTextColor(getResources().getColor(android.R.color.white));
        // 45dp converted to pixels for the button height, e.g. 90px at density 2.0.
        int wide = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, this.getResources().getDisplayMetrics());
        addButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, wide));
        addButton.setTextSize(16);
        addButton.setGravity(Gravity.CENTER);
        addButton.setText(getString(R.string.str_familymeberactivity_lable_add));
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Child count minus the button gives the row count. With 10 rows, 11 - 1 = 10 is
                // not over 10, so an 11th row is added; with 11 rows, 12 - 1 = 11 is refused with
                // a toast.
                if (llContentFamily.getChildCount() - 1 > 10) {
                    view.setBackgroundColor(Color.parseColor("#999999"));
                    ToastUtils.showToast(getString(R.string.str_familymeberactivity_lable_member_number));
                } else {
                    View viewItem = addItemView();
                    // Inserted before the button so the button stays last.
                    llContentFamily.addView(viewItem, llContentFamily.getChildCount() - 1);
                }
            }
        });
        llContentFamily.addView(addButton);
    }

    private void startLettle() {
        // Fetches the labels for the HW_EMP_RELATIONSHIP_T table. The loading page is started by
        // startRequest, which always runs right after this.
        labelFeature = MeHttpService.setInforData(this, resultCallback, "3", "retransmissionService", "getLabel",
                SharePreferenceManager.getPayroll(context), "HW_EMP_RELATIONSHIP_T");
    }

    private void startRequest() {
        loadingPager.beginRequest();
        familyFeature = MeHttpService.getOwrInfoValueList(this, resultCallback, "3", "retransmissionService", "getValue", SharePreferenceManager.getEmployeedId(this), SharePreferenceManager.getPayroll(context), "HW_EMP_RELATIONSHIP_T");
    }

    /**
     * 数据请求
     */
    private void setDataRequest() {
        // Set once any required field is empty. The outer loop stops after the row where it was
        // set, so nothing is sent.
        boolean flag = false;
        List<Map<String, String>> Listvalue = new ArrayList<>();
        for (int v = 0; v < llContentFamily.getChildCount(); v++) {
            // Only rows are ViewGroups; the add button is a plain TextView and is skipped.
            if (llContentFamily.getChildAt(v) instanceof ViewGroup) {
                Map<String, String> map = new HashMap<>();
                ViewGroup viewGroup = (ViewGroup) llContentFamily.getChildAt(v);
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    // Children at index 0 and 1 are skipped. Each later RelativeLayout is a fixed
                    // field whose tag is its key and whose second child holds the text. Every
                    // fixed field except RELCONTACT_EMPLOYER must be non-empty.
                    if (i > 1 && viewGroup.getChildAt(i) instanceof RelativeLayout) {
                        String s = ((TextView) ((RelativeLayout) viewGroup.getChildAt(i)).getChildAt(1)).getText().toString();
                        if (s.equals("") && !"RELCONTACT_EMPLOYER".equals((String) ((RelativeLayout) viewGroup.getChildAt(i)).getTag())) {
                            flag = true;
                        }
                        map.put((String) ((RelativeLayout) viewGroup.getChildAt(i)).getTag(), ((TextView) ((RelativeLayout) viewGroup.getChildAt(i)).getChildAt(1)).getText().toString());
                    } else if (viewGroup.getChildAt(i) instanceof BasicItem) {
                        BasicItem basicItem = (BasicItem) viewGroup.getChildAt(i);
                        // Tags come from setLabel, which adds only keys present in labelMap, so
                        // this lookup finds an entry.
                        if ("true".equals(labelMap.get((String) basicItem.getTag()).getFieldRequire())) {
                            if (basicItem.getValue().equals("")) {
                                flag = true;
                            }
                        }
                        map.put((String) basicItem.getTag(), basicItem.getValue());
                    }
                }
                Listvalue.add(map);
            }
            if (flag) {
                break;
            }
        }

            if (!flag) {
                // Request body: fixed routing values, employee, payroll and record ids from
                // preferences, and the collected rows under "data".
                Map<String,Object> map=new HashMap<>();
                map.put("recruitmentType","3");
                map.put("serviceName","retransmissionService");
                map.put("urlLastName","setValue");
                map.put("EmployeeId",SharePreferenceManager.getEmployeedId(this));
                map.put("TableName","HW_EMP_RELATIONSHIP_T");
                map.put("BnChinaPayroll", SharePreferenceManager.getBnChinaPayroll(this));
                map.put("RecId",SharePreferenceManager.getRecId(context));
                map.put("data",Listvalue);

                //弹出对话框
                loadingDialog.setMessage(getString(R.string.str_bankinfoactivity_saving));
                // Shown before the request starts; both callback paths for the save dismiss it.
                loadingDialog.show();
                setfamilyFeature = MeHttpService.setFamilyData(this, resultCallback, map);
            } else {
                ToastUtils.showToast(getString(R.string.str_familymeberactivity_lable_info_null));
            }
            }

        private void setListener() {
        // Retry reissues both loads, and the callback again builds the list once both answers are
        // in.
        loadingPager.setRetryListener(new LoadingPager.RetryListener() {
            @Override
            public void retry() {
                startLettle();
                startRequest();
            }
        });
    }

    /**
     * Builds a blank row for the add button. setData gets -1, so attribute items start empty, and
     * the row keeps the delete button and relationship picker.
     */
    private View addItemView() {
        LinearLayout view;
        view = (LinearLayout) LayoutInflater.from(FamilyMemberActivity.this).inflate(R.layout.family_item, null);
        final View butttonView = view.findViewById(R.id.tv_delete);
        TextView shipText = (TextView) view.findViewById(R.id.tv_ship);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_family);
        // The number shown is the current row count, which becomes the new row's index. For
        // example, 3 rows plus the button give 4 children, so the new row is labelled 3 and ends
        // up at index 3. Rows added here get empty attribute items from setData.
        shipText.setText("家庭联系人" + (llContentFamily.getChildCount() - 1));
        setData(view, -1);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setintentClass(v);
            }
        });
        butttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setButtonDelete(v);
            }
        });
        return view;
    }

    /**
     * 添加布局
     */
    private View addItemView(Map<String, String> map, int v) {
        LinearLayout view;
        view = (LinearLayout) LayoutInflater.from(FamilyMemberActivity.this).inflate(R.layout.family_item, null);
        final View butttonView = view.findViewById(R.id.tv_delete);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_family);
        final TextView shipText = (TextView) view.findViewById(R.id.tv_ship);
        TextView tvCall = (TextView) view.findViewById(R.id.tv_call);
        EditText etFamily = (EditText) view.findViewById(R.id.et_family);
        TextView etCall = (TextView) view.findViewById(R.id.et_call);
        EditText etAddress = (EditText) view.findViewById(R.id.et_address);
        EditText etMamber = (EditText) view.findViewById(R.id.et_mamber);
        EditText etWork = (EditText) view.findViewById(R.id.et_work);
        // Fixed fields are filled from the row map by key; the relationship goes into the et_call
        // TextView.
        etFamily.setText(map.get("RELCONTACT_NAME"));//家庭联系人
        etAddress.setText(map.get("RELEMERGENCY_ADDRESS"));//地址
        etWork.setText(map.get("RELCONTACT_EMPLOYER"));//工作单位
        etCall.setText(map.get("RELRELATIONSHIP"));//关系
        etMamber.setText(map.get("RELMOBILE_PHONE"));//手机号
        setData(view, v);

        // Row 0 is the primary contact. Its delete button is hidden, and its relationship label
        // and layout are disabled so the relationship picker cannot be opened.
        if (v == 0) {
            butttonView.setVisibility(View.GONE);//设置删除按钮不显示
            tvCall.setEnabled(false);//设置关系不可用
            relativeLayout.setEnabled(false);
        } else {
            // On other rows the relationship label reacts to clicks but never takes focus.
            tvCall.setFocusableInTouchMode(false);//设置可点击
            tvCall.setClickable(true);
            tvCall.setFocusable(false);
        }

        if (v == 0) {
            shipText.setText(getString(R.string.str_familymeberactivity_lable_contact));
        } else {
            // The label gets the row index appended, e.g. row 2 shows the family-contact label
            // followed by "2".
            shipText.setText(getString(R.string.str_familymeberactivity_lable_family_contact) + v);
        }

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setintentClass(v);
            }
        });
        butttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setButtonDelete(v);
            }
        });
        return view;
    }

    /**
     * Opens RelationActivity with type 1 and request code 1; the result is handled in
     * onActivityResult.
     */
    private void setintentClass(View v) {
        Intent intent = new Intent(FamilyMemberActivity.this, RelationActivity.class);
        intent.putExtra("type", 1);
        startActivityForResult(intent, 1);
        // The tapped layout's second child becomes the target. It is assigned before the result
        // can arrive, since results are delivered later on the UI thread.
        etCall = (TextView) ((ViewGroup) v).getChildAt(1);
    }

    private void setButtonDelete(View v) {
        // The delete button's grandparent is the whole row.
        View vv = (View) ((ViewGroup) v.getParent()).getParent();
        llContentFamily.removeView((ViewGroup) vv);
        // After a removal the add button's colour is reset, dropping any grey from the limit.
        addButton.setBackgroundColor(getResources().getColor(R.color.me_edit_line));//背景色
        // Rows are renumbered by position so labels stay consecutive, e.g. deleting row 2 of rows
        // 0–3 relabels old row 3 as 2. The add button is not a LinearLayout and is skipped.
        for (int i = 0; i < llContentFamily.getChildCount(); i++) {
            if (llContentFamily.getChildAt(i) instanceof LinearLayout) {
                // The label is the first child of the row's first child, the header.
                TextView shipText = (TextView) ((ViewGroup) (((ViewGroup) llContentFamily.getChildAt(i)).getChildAt(0))).getChildAt(0);
                if (i == 0) {
                    shipText.setText(getString(R.string.str_familymeberactivity_lable_contact));
                } else {
                    shipText.setText(getString(R.string.str_familymeberactivity_lable_family_contact) + i);
                }
            }
        }
    }


    /**
     * Adds up to 15 attribute items in the fixed order RELATTRIBUTE1 to 15, but only for keys
     * labelMap contains.
     */
    private void setData(ViewGroup view, int v) {
        if (null != labelMap) {
            setLabel(view, v, "RELATTRIBUTE1");
            setLabel(view, v, "RELATTRIBUTE2");
            setLabel(view, v, "RELATTRIBUTE3");
            setLabel(view, v, "RELATTRIBUTE4");
            setLabel(view, v, "RELATTRIBUTE5");
            setLabel(view, v, "RELATTRIBUTE6");
            setLabel(view, v, "RELATTRIBUTE7");
            setLabel(view, v, "RELATTRIBUTE8");
            setLabel(view, v, "RELATTRIBUTE9");
            setLabel(view, v, "RELATTRIBUTE10");
            setLabel(view, v, "RELATTRIBUTE11");
            setLabel(view, v, "RELATTRIBUTE12");
            setLabel(view, v, "RELATTRIBUTE13");
            setLabel(view, v, "RELATTRIBUTE14");
            setLabel(view, v, "RELATTRIBUTE15");
        }
    }


    private void setLabel(ViewGroup view, int v, String label) {
        //只有返回了该字段的标签(fieldlabelcn,fieldEditable,fieldRequire)时才添加
        if (labelMap.get(label) != null) {
            BasicItem basicItem = new BasicItem(FamilyMemberActivity.this);
            basicItem.setTag(label);
            // v indexes valueMap; a negative v marks a newly added row with empty values.
            basicItem.setTextname(labelMap.get(label).getFieldlabelcn(), v >= 0 ? valueMap.get(v).get(label) : "");
            // The editable flag from the label data is passed straight to the item.
            basicItem.setEnable(labelMap.get(label).getFieldEditable());
            if ("true".equals(labelMap.get(label).getFieldRequire())) {
                // Required items show the "must" hint, using the same fieldRequire test that
                // setDataRequest checks.
                basicItem.setHint(getString(R.string.str_bankinfoactivity_lable_must));
            }
            view.addView(basicItem);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is RESULT_CANCELED; cancelled picks and other request codes change
        // nothing.
        if (resultCode == 0 || requestCode != 1) {
            return;
        }

        String s = data.getStringExtra("text");
        // The "------" choice clears the relationship instead of showing that text.
        if (s.equals("------")) {
            etCall.setText("");
        } else {
            etCall.setText(s);
        }
    }
}
