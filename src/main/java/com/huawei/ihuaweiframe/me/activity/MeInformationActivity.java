/*
 * Shows four profile sections (basic info, family members, bank, other), each labelled finished or
 * unfinished, and opens each section's editor on tap. onCreate sets the listeners and then starts
 * three requests that all report to the shared resultCallback. Each handler compares the callback
 * id with its own stored Feature, so only the matching response is processed. The loading pager
 * stays up until setSuccess sees all three features at status 1, so whichever response arrives
 * last ends it. Labels turn finished when an editor returns with issuccess true.
 */
package com.huawei.ihuaweiframe.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.ResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.view.LoadingPager;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweimodel.me.entity.DisplayEntity;
import com.huawei.ihuaweimodel.me.entity.MobileBaseEntity;
import com.huawei.ihuaweimodel.me.entity.MobileEntity;

public class MeInformationActivity extends BaseActivity{
	@ViewInject(R.id.bt_next)
	private Button btNext;
	@ViewInject(R.id.lr_information)
	private RelativeLayout lrInformation;
	@ViewInject(R.id.tv_info)
	private TextView tvInfo;
	@ViewInject(R.id.tv_member)
	private TextView tvNember;
	@ViewInject(R.id.loadingPager)
	private LoadingPager loadingPager;
	@ViewInject(R.id.rl_bank)
	private RelativeLayout rlBank;
	@ViewInject(R.id.rl_family)
	private RelativeLayout rlFamily;
	@ViewInject(R.id.tv_bank)
	private TextView tvBank;
	@ViewInject(R.id.rl_other)
	private RelativeLayout rlOther;
	@ViewInject(R.id.tv_other)
	private TextView tvOther;
	//请求获取各模块信息
	private Feature<ResultForJob<MobileBaseEntity>> resultForJobFeature;
	//请求获取银行模块
	private Feature<ResultForJob<DisplayEntity>> bankFeature;
	/**
	 * Decides whether the other-information row is shown; like bankFeature it is read only when a
	 * callback id matches its own id.
	 */
	private Feature<ResultForJob<DisplayEntity>> otherFeature;

	/**
	 * One callback serves all three requests, so each branch acts only when the incoming id equals
	 * its own Feature's id.
	 */
	private ResultCallback resultCallback = new ResultCallback() {
		@Override
		public void onSuccess(int id) {
			if(resultForJobFeature != null && resultForJobFeature.getId() == id){
				// Unwraps three levels: ResultForJob, then MobileBaseEntity, then the MobileEntity
				// that carries the four section flags.
				MobileEntity mobileEntity = resultForJobFeature.getData().getData().getData();
				setText(mobileEntity);
				
			}
			// Both run on every success; each does nothing unless the id belongs to its own
			// request.
			setBackFeature(id);
			setOtherFeature(id);
			
		}
		/**
		 * 设置其它信息相关判断加载
		 */
		private void setOtherFeature(int id) {
			if(otherFeature != null && otherFeature.getId() == id){
				if(otherFeature.getData()!=null &&otherFeature.getData().getData()!= null){
					DisplayEntity displayEntity = otherFeature.getData().getData();
					// The row is shown only when the message code is exactly SUCCESS and the
					// OtherDisplay entry is the string true; any other value leaves its visibility
					// as it was.
					if("SUCCESS".equals(displayEntity.getMessageCode()) && "true".equals(displayEntity.getData().get("OtherDisplay"))){
						rlOther.setVisibility(View.VISIBLE);
					}
				}
				// Loading ends only once all three requests report status 1; if this is the second
				// of three responses, setSuccess returns false and the pager keeps loading.
				if(setSuccess()){
					loadingPager.endRequest();
				}
			}
			
		}
		/**
		 * 设置银行卡相关的消息判断
		 */
		private void setBackFeature(int id) {
			if(bankFeature != null && bankFeature.getId() == id){
				if(bankFeature.getData().getData() !=null){
					DisplayEntity displayEntity = bankFeature.getData().getData();
					if("SUCCESS".equals(displayEntity.getMessageCode()) && "true".equals(displayEntity.getData().get("BankDisplay"))){
						rlBank.setVisibility(View.VISIBLE);
					}
				}
				if(setSuccess()){
					loadingPager.endRequest();
				}
			}
		}
		/**
		 * 接口加载成功 设置标题相关的匹配和消息条判断
		 */
		private void setText(MobileEntity mobileEntity) {
			// Each flag is compared with the literal ok, so null or any other value shows
			// unfinished.
			if("ok".equals(mobileEntity.getMobileFamilyFlag())){
				tvNember.setText(getString(R.string.str_meinformationaction_finished));
			}else{
				tvNember.setText(getString(R.string.str_meinformationaction_unfinish));
			}

			if("ok".equals(mobileEntity.getMobileBasicinfoFlag())){
				tvInfo.setText(getString(R.string.str_meinformationaction_finished));
			}else{
				tvInfo.setText(getString(R.string.str_meinformationaction_unfinish));
			}
			if("ok".equals(mobileEntity.getMobileOtherFlag())){
				tvOther.setText(getString(R.string.str_meinformationaction_finished));
			}else{
				tvOther.setText(getString(R.string.str_meinformationaction_unfinish));
			}

			if("ok".equals(mobileEntity.getMobileBankFlag())){
				tvBank.setText(getString(R.string.str_meinformationaction_finished));
			}else{
				tvBank.setText(getString(R.string.str_meinformationaction_unfinish));
			}
			if(setSuccess()){
				loadingPager.endRequest();
			}
		}
		@Override
		public void onFail(int id, String msg, Exception e) {
			// The error view is shown unless setSuccess already reports all three requests at
			// status 1.
			if(!setSuccess()){
				loadingPager.showExceptionInfo();
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_information);
		setLisener();
		// Listeners are set before the requests start, so the retry listener is in place if the
		// first attempt fails.
		startRequest();
	}

	/**
	 * Replaces all three Feature fields, and later callbacks are matched against these new
	 * objects.
	 */
	private void startRequest() {
		loadingPager.beginRequest();
		// The three calls pass the same arguments except for the method name: a fixed "3", the
		// retransmissionService name, and the employee id and payroll from shared preferences.
		resultForJobFeature = MeHttpService.getMobileFlag(this,resultCallback,"3","retransmissionService","getMobileFlag",SharePreferenceManager.getEmployeedId(this),SharePreferenceManager.getPayroll(context));
		bankFeature = MeHttpService.getBankData(this,resultCallback,"3","retransmissionService","getBankDisplay",SharePreferenceManager.getEmployeedId(this),SharePreferenceManager.getPayroll(context));
		otherFeature = MeHttpService.getOtherData(this,resultCallback,"3","retransmissionService","getOtherDisplay",SharePreferenceManager.getEmployeedId(this),SharePreferenceManager.getPayroll(context));

	}

	private void setLisener() {
		loadingPager.setRetryListener(new LoadingPager.RetryListener() {
			@Override
			public void retry() {
				startRequest();
			}
		});
		// Request codes tell onActivityResult which editor returned: 1 basic info, 2 family, 3
		// bank, 4 other.
		rlFamily.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(MeInformationActivity.this,FamilyMemberActivity.class);
				startActivityForResult(intent, 2);
			}
		});
		btNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The next button opens PictureActivity without waiting for a result.
				Intent intent = new Intent(MeInformationActivity.this,PictureActivity.class);
				startActivity(intent);
			}
		});
		lrInformation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MeInformationActivity.this,MeInfoBasicActivity.class);
				startActivityForResult(intent, 1);
			}
		});
		rlBank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(MeInformationActivity.this,BankInfoActivity.class);
				startActivityForResult(intent, 3);
			}
		});
		rlOther.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(MeInformationActivity.this,OtherMessageActivity.class);
				startActivityForResult(intent, 4);
			}
		});

	}

	/**
	 * 请求接口全部成功 处理loadingPager状态
	 */
	private boolean setSuccess(){
		// Returns true only when all three Features exist and each has status 1; before
		// startRequest assigns them, the null checks make it false.
		if(otherFeature != null && bankFeature != null ){
			if(resultForJobFeature != null){
				if((otherFeature.getStatus() == 1) && (bankFeature.getStatus() == 1) && (resultForJobFeature.getStatus() == 1) ){
					return true;
				}
			}
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode 0 is Activity.RESULT_CANCELED, so a cancelled editor changes nothing; labels
		// only ever switch to finished here, never back to unfinished.
		if(resultCode != 0){
			if(requestCode==1 && data.getBooleanExtra("issuccess",false)){
				tvInfo.setText(getString(R.string.str_meinformationaction_finished));
			}
			if(requestCode==2 && data.getBooleanExtra("issuccess",false)){
				tvNember.setText(getString(R.string.str_meinformationaction_finished));
			}
			if(requestCode==3 && data.getBooleanExtra("issuccess",false)){
				tvBank.setText(getString(R.string.str_meinformationaction_finished));
			}
			if(requestCode==4 && data.getBooleanExtra("issuccess",false)){
				tvOther.setText(getString(R.string.str_meinformationaction_finished));
			}
		}
	}
}
