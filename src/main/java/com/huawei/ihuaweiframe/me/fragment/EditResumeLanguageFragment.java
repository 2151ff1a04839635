/*
 * Lets the user add or edit one language entry of a resume passed in the host activity's intent,
 * then sends the whole resume to the server. onViewCreated reads the list position and the
 * UserResume. A valid position fills the fields from that entry; otherwise the page works in add
 * mode with the delete button hidden. A concatenated snapshot of the fields lets back navigation
 * detect unsaved changes. Save copies the fields into language and calls saveData, while delete
 * removes the entry first. editLanType and position tell callBack how to finish or roll back.
 */
package com.huawei.ihuaweiframe.me.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.ihuaweibase.fragment.BaseFragment;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.ResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweibase.view.annotation.event.OnClick;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.common.others.LoadingDialog;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.login.view.VersionDialog;
import com.huawei.ihuaweiframe.me.activity.EditResumeActivity;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweiframe.me.util.DataUtil;
import com.huawei.ihuaweimodel.me.entity.CodeNameEntity;
import com.huawei.ihuaweimodel.me.entity.ResumeLanguageEntity;
import com.huawei.ihuaweimodel.me.entity.UserResume;

import java.util.ArrayList;

/**
 * 个人中心-求职信息（编辑简历）
 *
 */
public class EditResumeLanguageFragment extends BaseFragment {
	/** 语言名称*/
	@ViewInject(R.id.tv_me_fragment_add_language_name)
	private TextView nameTV;
	/** 口语*/
	@ViewInject(R.id.tv_me_fragment_add_language_talkLevel)
	private TextView talkLevelTV;
	/** 书写*/
	@ViewInject(R.id.tv_me_fragment_add_language_writeLevel)
	private TextView writeLevelTV;
	/** 阅读*/
	@ViewInject(R.id.tv_me_fragment_add_language_readLevel)
	private TextView readLevelTV;
	/** 证书*/
	@ViewInject(R.id.et_me_fragment_add_language_certificate)
	private EditText certificateET;
	/** 成绩*/
	@ViewInject(R.id.et_me_fragment_add_language_score)
	private EditText scoreET;
	/** 删除*/
	@ViewInject(R.id.bn_me_fragment_add_language_delete)
	private Button bottomBn;
	//语种 
	private ResumeLanguageEntity language;
	//语种位置
	private int position;
	//保存语种简历的类
	private UserResume userLanResume;
	
	/**
	 * Handle of the pending editResume request; callBack compares its id with the id it receives
	 * and ignores results for any other request.
	 */
	private Feature<ResultForJob<String>> editLanFeature;
	//求职信息编辑类（区分保存和删除两种操作）
	private int editLanType;
	/** 删除或取消对话框 */
	private VersionDialog cancelDialogLan;
	// 进度对话框
	private LoadingDialog loadingDialog;
	// 储存本页面的初始信息（含该页面的各项数据）
	private String beginResumeStr;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.me_fragment_add_language, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadingDialog = new LoadingDialog(mContext);
		loadingDialog.setMessage(getString(R.string.str_bankinfoactivity_saving));
		// A missing "position" extra yields -1, which every later step reads as add mode.
		position = mContext.getIntent().getIntExtra("position", -1);
		userLanResume = (UserResume)mContext.getIntent().getSerializableExtra("userResume");
		
		// If any of these checks fails, the page is in add mode: the delete button is hidden and
		// language stays null until save creates a new entity.
		if (userLanResume == null || userLanResume.getLanguageVOs() == null || userLanResume.getLanguageVOs().size() <= 0 || position == -1){
			bottomBn.setVisibility(View.GONE);
		} else {
			language = userLanResume.getLanguageVOs().get(position);
			setInitData();
		}
		
		// Taken after setInitData, so values filled in from an existing entry count as unchanged
		// when the user leaves.
		beginResumeStr = getResumeStr();
		
		setListener();
	}
	
	/**
	 * 返回至求职信息页
	 */
	private void backToLastView() {
		String afterResumeStr = getResumeStr();
		
		// Equal text finishes at once. For example, changing the score from "90" to "95" makes the
		// strings differ and shows the give-up dialog instead.
		if (afterResumeStr.equals(beginResumeStr)) {
			mContext.finish();
		} else {
			createCancelDialog();
		}
	}
	
	/**
	 * 将展示的语言名称、口语、书写、阅读、证书、成绩连接成字符串
	 * 
	 * @return 连接后的字符串
	 */
	private String getResumeStr() {
		String name = nameTV.getText().toString().trim();
		String talkLevelName = talkLevelTV.getText().toString().trim();
		String writeLevelName = writeLevelTV.getText().toString().trim();
		String readLevelName = readLevelTV.getText().toString().trim();
		String certificate = certificateET.getText().toString().trim();
		String score = scoreET.getText().toString().trim();
		
		// Fields are joined without separators, so only the combined text is compared, not each
		// field on its own.
		return name + talkLevelName + writeLevelName + readLevelName + certificate + score;
	}
	
	/**
	 * 当用户处于编辑状态时，初始化数据
	 */
	private void setInitData() {
		// The display name goes into the text and the code into the tag; setLanguageData later
		// reads the code back from the tag.
		nameTV.setText(language.offerLanguageName());
		nameTV.setTag(language.getLanguageName());
		
		// An empty level code shows blank text, but the tag is still set below, so the original
		// value is kept if the user does not pick a level.
		if (TextUtils.isEmpty(language.getSpokenLanguageLevel())) {
			talkLevelTV.setText("");
		} else {
			talkLevelTV.setText(language.offerSpokenLanguageLevel());
		}
		talkLevelTV.setTag(language.getSpokenLanguageLevel());
		
		if (TextUtils.isEmpty(language.getCalligraphLevel())) {
			writeLevelTV.setText("");
		} else {
			writeLevelTV.setText(language.offerCallingraphLevel());
		}
		writeLevelTV.setTag(language.getCalligraphLevel());
		
		if (TextUtils.isEmpty(language.getPeruseLevel())) {
			readLevelTV.setText("");
		} else {
			readLevelTV.setText(language.offerPeruseLevel());
		}
		readLevelTV.setTag(language.getPeruseLevel());
		
		certificateET.setText(language.getCertificat());
		scoreET.setText(language.getGrade());
	}
	
	/**
	 * 设置监听器
	 */
	private void setListener() {
		((EditResumeActivity) mContext).setOnRightClickListener(new EditResumeActivity.OnRightClickListener() {	
			// The activity's right action saves; its left action goes back through the same change
			// check as the back key.
			@Override
			public void onRightClick() {
				save();
			}

			@Override
			public void onLeftClick() {
				backToLastView();
			}
		});
	}
	
	@OnClick({R.id.rl_me_fragment_add_language_name, R.id.rl_me_fragment_add_language_talkLevel, 
		      R.id.rl_me_fragment_add_language_writeLevel, R.id.rl_me_fragment_add_language_readLevel,
		      R.id.bn_me_fragment_add_language_delete})
	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.rl_me_fragment_add_language_name:
			// Request code 3434 must match the case in onActivityResult that writes the chosen
			// language into nameTV.
			String[] params = {"languageName", null, null};
			OpenActivity.getInstance().openCodeNameActivity(EditResumeLanguageFragment.this, params, 3434);
			break;
			
		case R.id.rl_me_fragment_add_language_talkLevel:
		case R.id.rl_me_fragment_add_language_writeLevel:
		case R.id.rl_me_fragment_add_language_readLevel:
			// All three level rows share one picker, and the row id tells the picker which field
			// to fill.
			openLanguageLevel(v.getId());
			break;
			
		case R.id.bn_me_fragment_add_language_delete:
			createDeleteDialog();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 点击“口语”、“书写”、“阅读”所对应的布局时调用，
	 * 弹出一个对话框，列出三个语言等级供用户选择
	 * 
	 * @param viewId 激活对话框的View的ID
	 */
	private void openLanguageLevel(final int viewId) {
		Log.i("aaa", "openLevel");
		View root = LayoutInflater.from(mContext).inflate(
				R.layout.me_resume_content_basic_popup_item, null);
		
		TextView t1 = (TextView) root.findViewById(R.id.tv_me_resume_content_basic_popup_item_shen);
		TextView t2 = (TextView) root.findViewById(R.id.tv_me_resume_content_basic_popup_item_passport);
		TextView t3 = (TextView) root.findViewById(R.id.tv_me_resume_content_basic_popup_item_social);
		
		// Needs at least three entries already loaded in App.languageLeves; each option shows an
		// entry's name and carries its code as the tag.
		t1.setText(App.languageLeves.get(0).getName());
		t1.setTag(App.languageLeves.get(0).getCode());
		
		t2.setText(App.languageLeves.get(1).getName());
		t2.setTag(App.languageLeves.get(1).getCode());
		
		t3.setText(App.languageLeves.get(2).getName());
		t3.setTag(App.languageLeves.get(2).getCode());
		
		final Dialog dialog = new Dialog(mContext, R.style.load);
		dialog.setContentView(root);
		
		View.OnClickListener onClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TextView tv = (TextView) v;
				// The tag carries the level code and the text carries its display name; both are
				// copied so that save sends the code.
				String tag = (String) tv.getTag();
				
				String text = tv.getText().toString().trim();
				
				switch (viewId) {
				case R.id.rl_me_fragment_add_language_talkLevel:
					talkLevelTV.setText(text);
					talkLevelTV.setTag(tag);
					break;

				case R.id.rl_me_fragment_add_language_writeLevel:
					writeLevelTV.setText(text);
					writeLevelTV.setTag(tag);
					break;

				case R.id.rl_me_fragment_add_language_readLevel:
					readLevelTV.setText(text);
					readLevelTV.setTag(tag);
					break;

				default:
					break;
				}
				
				// Any choice closes the dialog, and leaving without a choice keeps the previous
				// level.
				dialog.dismiss();
			}
		};
		
		t1.setOnClickListener(onClickListener);
		t2.setOnClickListener(onClickListener);
		t3.setOnClickListener(onClickListener);
		
		dialog.show();
	}
	
	/**
	 * 弹出删除对话框
	 */
	private void createDeleteDialog() {
		// The same dialog instance also serves the give-up prompt, so its title and OK listener
		// are set again on every show.
		if (cancelDialogLan == null) {
			cancelDialogLan = new VersionDialog(mContext);
		}

		cancelDialogLan.setTitle(getString(R.string.str_editresumeactivity_delete_note));
		cancelDialogLan.setOKListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				delete();
				cancelDialogLan.dismiss();
			}
		});
		cancelDialogLan.show();
	}
	
	/**
	 * 点击删除按钮后调用
	 */
	private void delete() {
		// The entry is removed before the request; if it fails, onFail puts language back at the
		// same index. Type 1 marks the operation as a delete.
		userLanResume.getLanguageVOs().remove(position);
		saveData(1);
	}
	
	/**
	 * 点击保存按钮后调用
	 */
	private void save() {
		// In add mode, a fresh entity is built on each save and appended only after validation
		// passes, creating the list first if the resume has none.
		if (-1 == position) {
			language = new ResumeLanguageEntity();
			
			if (setLanguageData()) {
				if (userLanResume.getLanguageVOs() == null) {
					userLanResume.setLanguageVOs(new ArrayList<ResumeLanguageEntity>());
				}
				userLanResume.getLanguageVOs().add(language);
				saveData(0);
			}
		} else {
			// In edit mode, language is already the object inside the list, so filling it updates
			// the resume in place.
			if (setLanguageData()) {
				saveData(0);
			}
		}
	}
	
	/**
	 * 根据用户的选择得到要添加/修改对象的语言名称、口语、书写、阅读、证书、成绩，
	 * 写入language以保存数据
	 * 
	 * @return 获取成功返回true，否则为false
	 */
	private boolean setLanguageData() {
		boolean isLegal = true;
		
		String name = nameTV.getText().toString().trim();
		String nameCode = (String)nameTV.getTag();
		
		String talkLevelName = talkLevelTV.getText().toString().trim();
		String talkLevelCode = (String)talkLevelTV.getTag();
		
		String writeLevelName = writeLevelTV.getText().toString().trim();
		String writeLevelCode = (String)writeLevelTV.getTag();
		
		String readLevelName = readLevelTV.getText().toString().trim();
		String readLevelCode = (String)readLevelTV.getTag();
		
		String certificate = certificateET.getText().toString().trim();
		String score = scoreET.getText().toString().trim();
		
		// Only the name is required. An empty name colours its hint, shows a toast, and leaves
		// language untouched.
		if (TextUtils.isEmpty(name)) {
			nameTV.setHintTextColor(DataUtil.getAbsolutelyHintColor());
			isLegal = false;
		}
		
		if (isLegal) {
			// 手动输入的语言没有编码，以其名称保存
			language.setLanguageName(nameCode == null ? name : nameCode);
			language.setLanguageNameDisp(name);
			
			// A level that was never chosen and had no stored code is sent as "1".
			if (talkLevelCode == null) {
				language.setSpokenLanguageLevel("1");
			} else {
				language.setSpokenLanguageLevel(talkLevelCode);
			}
			language.setSpokenLanguageLevelDisp(talkLevelName);
			
			if (writeLevelCode == null) {
				language.setCalligraphLevel("1");
			} else {
				language.setCalligraphLevel(writeLevelCode);
			}
			language.setCalligraphLevelDisp(writeLevelName);
			
			if (readLevelCode == null) {
				language.setPeruseLevel("1");
			} else {
				language.setPeruseLevel(readLevelCode);
			}
			language.setPeruseLevelDisp(readLevelName);
			
			language.setCertificat(certificate);
			language.setGrade(score);
		} else {
			ToastUtils.showToast(getString(R.string.str_editresumeactivity_info_not_full));
		}
		
		return isLegal;
	}

	/**
	 * 保存数据：个人简历的信息
	 */
	private void saveData(int editLanType) {
		// The account, service name and action are stamped on the resume before every request,
		// both save and delete.
		String w3AccountLan = SharePreferenceManager.getUserId(mContext);
		userLanResume.setw3Account(w3AccountLan);
		userLanResume.setServiceName("registerResumeService");
		userLanResume.setAction("update");
		
		// Defaults are applied only when both intention places are empty; if either one is set,
		// both are left as they are.
		if (TextUtils.isEmpty(userLanResume.getIntentionPlaceOne())
				&& TextUtils.isEmpty(userLanResume.getIntentionPlaceTwo())) {// 如果意向工作地点为空，则默认为深圳、北京
			userLanResume.setIntentionPlaceOne("ShenZhen");
			userLanResume.setIntentionPlaceOneDisp("\u6df1\u5733");
			userLanResume.setIntentionPlaceTwo("BeiJing");
			userLanResume.setIntentionPlaceTwoDisp("\u5317\u4eac");
		}
		
		// Kept in a field so the callback knows which toast to show and how to roll back: 0 means
		// save, 1 means delete.
		this.editLanType = editLanType;
		
		loadingDialog.show();
		// The loading dialog stays up until callBack's success or failure path dismisses it.
		editLanFeature =  MeHttpService.editResume(mContext, callBack, userLanResume);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A result code of 0 (RESULT_CANCELED) or no data leaves the name unchanged.
		if (resultCode == 0 || data == null){
			return ;
		}
		switch (requestCode) {
		case 3434:
			// Expects the picker to return a CodeNameEntity under "codeName"; its code becomes the
			// tag that setLanguageData saves.
			CodeNameEntity langugName = (CodeNameEntity)data.getSerializableExtra("codeName");
			nameTV.setText(langugName.getName());
			nameTV.setTag(langugName.getCode());
			break;			
		default:
			break;
		}
	}
	
	/**
	 * 返回前内容有改动时调用，确认放弃编辑
	 */
	private void createCancelDialog() {
		if (cancelDialogLan == null) {
			cancelDialogLan = new VersionDialog(mContext);
		}
		
		cancelDialogLan.setTitle(getString(R.string.str_editresumeactivity_giveup));
		cancelDialogLan.setOKListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cancelDialogLan.dismiss();
				// Finishing here sends nothing, and the activity gets no result from this page.
				mContext.finish();
			}
		});
		cancelDialogLan.show();
	}

	@Override
	public void fragmentOnBackPressed() {
		// The change check runs first, so an edited page shows the give-up dialog before the base
		// class handles the back press.
		backToLastView();

		super.fragmentOnBackPressed();
	}
	
	/**
	 * 保存/删除回调
	 */
	private ResultCallback callBack = new ResultCallback() {

		@Override
		public void onSuccess(int id) {
			// Results whose id differs from the current request are ignored and leave the loading
			// dialog showing.
			if (editLanFeature != null && id == editLanFeature.getId()) {
				loadingDialog.dismiss();
				ResultForJob<String> data = editLanFeature.getData();
				if (data == null){
					// A missing response body goes through the same rollback and toast as a failed
					// request.
					onFail(id, null, null);
					return ;
				}
				// Only status "1" counts as success. Any other status is handled as a failure,
				// and the page stays open.
				if (String.valueOf(1).equals(data.getStatus())) {
					if (editLanType == 0) {
						ToastUtils.showToast(getString(R.string.str_bankinfoactivity_save_success));
					} else {
						ToastUtils.showToast(getString(R.string.str_otheractivity_delete_success));
					}
					// The activity's own incoming intent is reused to return the updated resume to
					// the caller under "langResume".
					Intent intentLan = mContext.getIntent();
					intentLan.putExtra("langResume", userLanResume);
					mContext.setResult(Activity.RESULT_OK, intentLan);
					mContext.finish();
				} else {
					onFail(id, null, null);
				}
			}
		}

		@Override
		public void onFail(int id, String msg, Exception e) {
			loadingDialog.dismiss();		
			// Rollback: a delete reinserts the removed entry at its old index, and a save in add
			// mode removes the entity it appended.
			if (editLanType == 1) {
				userLanResume.getLanguageVOs().add(position, language);
			} else {
				if (-1 == position) {
					userLanResume.getLanguageVOs().remove(language);
				}
			}
			ToastUtils.showToast(getString(R.string.str_editresumeactivity_failed));
		}
	};
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
}
