/*
 * Hosts the chat screen: the message list, the text input, the voice-record button and a panel
 * that shows either the emoji fragment or the attachment fragment. initModule must run first,
 * because it looks up every child view and creates both fragments that the other methods use.
 * setmFragmentManager then adds both fragments, hidden, into the panel, and showMoreMenu,
 * onClickFace, onClickMore and dismissMoreMenu switch which one is shown. onLayout compares each
 * layout's bottom edge with the tallest bottom seen so far and reports keyboard show and hide
 * states to a registered listener.
 */
package com.huawei.ihuaweiframe.jmessage.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.model.Conversation;

import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.emoji.ExpressionManager;
import com.huawei.ihuaweiframe.common.emoji.FaceFragment;
import com.huawei.ihuaweiframe.common.util.CommonUtil;
import com.huawei.ihuaweiframe.common.view.TopBarView;
import com.huawei.ihuaweiframe.jmessage.adapter.MsgListAdapter;
import com.huawei.ihuaweiframe.jmessage.controller.RecordVoiceBtnController;
import com.huawei.ihuaweiframe.message.fragment.AttachFragment;

public class ChatView extends RelativeLayout{
	/**
	 * Context used for the clipboard service, for emoji conversion and for the title text styles.
	 */
	Context mContext;
	private TopBarView topBarView;
	private RecordVoiceBtnController mVoiceBtn;
	private ImageButton mSwitchIb, mExpressionIb, mAddFileIb;
	private DropDownListView mChatListView;
	public  ChatEditText mChatInputEt;
	private Button mSendMsgBtn;
	private LinearLayout mBackground ;
	private RelativeLayout  editLayout;
	private LinearLayout mAttachLinearLayout;
	private View underline;
	
	private FaceFragment mFaceFragment;
	private AttachFragment mAttachFragment;
	private FragmentManager mFragmentManager;


	public ChatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	/**
	 * Forwards the size change to the listener only when one has been registered through
	 * setOnSizeChangedListener.
	 */
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mListener != null) {
			mListener.onSizeChanged(w, h, oldw, oldh);
		}
	}

	// Detects the soft keyboard by comparing the layout bottom with the tallest one seen so far
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The first layout records its bottom as the baseline height. Example: the first layout
		// has b = 1800. A later layout with b = 1000 reports SHOW. A following layout with b =
		// 1800 reports HIDE.
		if (!mHasInit) {
			mHasInit = true;
			mHeight = b;
			if (mKeyboardListener != null) {
				mKeyboardListener.onKeyBoardStateChange(KEYBOARD_STATE_INIT);
			}
		} else {
			// After the first layout, INIT is also reported on every layout, before any SHOW or
			// HIDE from the checks below.
			if (mKeyboardListener != null) {
				mKeyboardListener.onKeyBoardStateChange(KEYBOARD_STATE_INIT);
			}
			// The baseline only grows. A taller layout raises mHeight, and a shorter one leaves it
			// unchanged.
			mHeight = mHeight < b ? b : mHeight;
		}
		// SHOW is reported on each layout while the bottom stays below the baseline, not just
		// once.
		if (mHasInit && mHeight > b) {
			mHasKeybord = true;
			if (mKeyboardListener != null) {
				mKeyboardListener.onKeyBoardStateChange(ChatView.KEYBOARD_STATE_SHOW);
			}
		}
		// Requiring mHasKeybord makes HIDE fire once per shown keyboard, rather than on every
		// full-height layout.
		if (mHasInit && mHasKeybord && mHeight == b) {
			mHasKeybord = false;
			if (mKeyboardListener != null) {
				mKeyboardListener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE);
			}
		}
	}
	/**
	 * Set on the input field in initModule. Its callback inserts clipboard text with emoji
	 * converted.
	 */
	public interface OnPasteListener{
		public void onPasteClick();
	}
	
	public static interface OnSizeChangedListener {
		public void onSizeChanged(int w, int h, int oldw, int oldh);
	}

	private OnSizeChangedListener mListener;

	/**
	 * Negative byte codes passed as int to onKeyBoardStateChange.
	 */
	public static final byte KEYBOARD_STATE_INIT = -1;
	public static final byte KEYBOARD_STATE_HIDE = -2;
	public static final byte KEYBOARD_STATE_SHOW = -3;
	private boolean mHasKeybord;
	private boolean mHasInit;
	private int mHeight;
	private OnKeyBoardChangeListener mKeyboardListener;

	public static interface OnKeyBoardChangeListener {
		public void onKeyBoardStateChange(int state);
	}

	public void setOnSizeChangedListener(OnSizeChangedListener listener) {
		mListener = listener;
	}

	public void dismissGroupNum(){
		
	}

	/**
	 * Converts emoji markers in the text into face spans before replacing the input's content. It
	 * needs initModule to have run.
	 */
	public void setInputText(String text){
		mChatInputEt.setText(ExpressionManager.convertStringToFace(mContext, text));
	}

	public void setOnKbdStateListener(OnKeyBoardChangeListener listener) {
		mKeyboardListener = listener;
	}



	/**
	 * Must be called after the children exist, because every field here comes from findViewById.
	 */
	public void initModule(){
		topBarView = (TopBarView) this.findViewById(R.id.chat_topbar);
		mChatListView = (DropDownListView) this.findViewById(R.id.chat_list);
		mVoiceBtn = (RecordVoiceBtnController) this.findViewById(R.id.voice_btn);
		mChatInputEt = (ChatEditText) this.findViewById(R.id.chat_input_et);
		mSwitchIb = (ImageButton) this.findViewById(R.id.switch_voice_ib);
		mExpressionIb = (ImageButton) this.findViewById(R.id.expression_btn);
		mAddFileIb = (ImageButton) this.findViewById(R.id.add_file_btn);
		mSendMsgBtn = (Button) this.findViewById(R.id.send_msg_btn);
		mBackground = (LinearLayout) this.findViewById(R.id.chat_background);
		mAttachLinearLayout = (LinearLayout) this.findViewById(R.id.attach_fragment_wrapper_component);
		editLayout=(RelativeLayout) this.findViewById(R.id.chat_input_layout);
		underline = this.findViewById(R.id.chat_input_underline);

		// Gives initial focus to the background rather than to the input field.
		mBackground.requestFocus();
		mChatInputEt.addTextChangedListener(watcher);
        mChatInputEt.setOnFocusChangeListener(listener);
        // A multi-line input type with single-line mode off lets the box wrap text, and
        // setMaxLines below caps it at four lines.
        mChatInputEt.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        mChatInputEt.setSingleLine(false);  
        mChatInputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		        @Override
		        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					if(actionId == EditorInfo.IME_ACTION_DONE){
		            	dismissMoreMenu();
						Log.i("ChatView", "dismissMoreMenu()----------");
					}
					// Returning false leaves the editor action to the default handling as well.
					return false;
		        }
		 });
        mChatInputEt.setMaxLines(4);
        mChatInputEt.setOnPasteListener(new OnPasteListener() {
			@Override
			public void onPasteClick() {
				ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
				CharSequence clipText = clipboard.getText();
				// An empty clipboard leaves the input untouched.
				if (clipText == null) {
					return;
				}
		        SpannableString spannableString = ExpressionManager.convertStringToFace(mContext, clipText.toString());
		        int index = mChatInputEt.getSelectionStart();
		        Editable edit = mChatInputEt.getEditableText();
		        
		        // A selection of -1 or one at or past the end appends the text. Example: with text
		        // "ab" and the cursor at 2, index 2 >= length 2, so the text is appended.
		        // Otherwise it is inserted at the cursor.
		        if(index<0||index>=edit.length()){
		        	edit.append(spannableString);
		        }else{
		        	edit.insert(index, spannableString);
		        }
			}
		});



		// The face fragment gets the argument type "1" and is handed the input field. Both
		// fragments exist only after this point, so setOnAttachListener and setmFragmentManager
		// depend on initModule.
		mFaceFragment = new FaceFragment();
		Bundle bundle = new Bundle();
		bundle.putString("type", "1");
		mFaceFragment.setArguments(bundle);
		mFaceFragment.setmEditText(mChatInputEt);
		mAttachFragment=new AttachFragment();
	}

	/**
	 * temp holds the latest text from onTextChanged. Example: typing "a" hides the add-file button
	 * and shows send, and deleting it restores add-file.
	 */
	private TextWatcher watcher =new TextWatcher() {
		private CharSequence temp = "";

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			temp = s;
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			if (temp.length() > 0) {
				mAddFileIb.setVisibility(View.GONE);
				mSendMsgBtn.setVisibility(View.VISIBLE);
			} else {
				mAddFileIb.setVisibility(View.VISIBLE);
				mSendMsgBtn.setVisibility(View.GONE);
			}
		}
	};
	/**
	 * Colours the underline below the input with one colour while the input has focus and another
	 * when it loses it.
	 */
	OnFocusChangeListener listener=new OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(hasFocus){
				underline.setBackgroundColor(Color.parseColor("#6e91e1"));;
			}else{
				underline.setBackgroundColor(Color.parseColor("#777777"));
			}
		}
	};
	
	/**
	 * Passing false moves focus to the add-file button, which takes it off the input. Passing true
	 * only requests focus.
	 */
	public void focusToInput(boolean inputFocus){
		if(inputFocus){
			mChatInputEt.requestFocus();
			Log.i("ChatView", "show softInput");
		}else{
			mAddFileIb.requestFocusFromTouch();
		}
	}
	public void setOnAttachListener(AttachFragment.OnAttachCallBackListener listener){
		mAttachFragment.setListener(listener);
	}
	
	/**
	 * One listener serves all six views, so it must tell them apart by the clicked view.
	 */
	public void setListeners(OnClickListener onClickListener) {
		mChatInputEt.setOnClickListener(onClickListener);
		mSendMsgBtn.setOnClickListener(onClickListener);
		mSwitchIb.setOnClickListener(onClickListener);
		mVoiceBtn.setOnClickListener(onClickListener);
		mExpressionIb.setOnClickListener(onClickListener);
		mAddFileIb.setOnClickListener(onClickListener);
	}

	public void setTopBarClickListener(TopBarView.OnClickListener mClickListener){
		topBarView.setClickListener(mClickListener);

	}
	
	/**
	 * Does not set the listener on this layout itself. It routes the touches to the message list
	 * and the input field instead.
	 */
	@Override
	public void setOnTouchListener(OnTouchListener listener) {
		mChatListView.setOnTouchListener(listener);
        mChatInputEt.setOnTouchListener(listener);
	}

	public void setChatListAdapter(MsgListAdapter adapter) {
		mChatListView.setAdapter(adapter);
	}

	public void setListItemClickListener(AdapterView.OnItemClickListener listener) {
		mChatListView.setOnItemClickListener(listener);
	}

	/**
	 * Switches to text mode and applies the same send or add-file rule as the text watcher, based
	 * on the text already typed.
	 */
	public void isKeyBoard(){
		mSwitchIb.setBackgroundResource(R.mipmap.voice);
		editLayout.setVisibility(VISIBLE);
		mVoiceBtn.setVisibility(GONE);

        if(mChatInputEt.getText().length() > 0){
            mSendMsgBtn.setVisibility(VISIBLE);
            mAddFileIb.setVisibility(GONE);
        }else{
        	mSendMsgBtn.setVisibility(GONE);
            mAddFileIb.setVisibility(VISIBLE);
        }
	}

	/**
	 * Switches to voice mode and gives the record controller the conversation, the adapter and
	 * this view. The send button stays hidden whatever text is in the input.
	 */
	public void notKeyBoard(Conversation mConv,MsgListAdapter mChatAdapter, ChatView mChatView){
		mSwitchIb.setBackgroundResource(R.mipmap.show_keyboard);
		editLayout.setVisibility(GONE);
		mVoiceBtn.setVisibility(VISIBLE);
	    mVoiceBtn.initConv(mConv, mChatAdapter,mChatView);

        mSendMsgBtn.setVisibility(GONE);
        mAddFileIb.setVisibility(VISIBLE);

	}
	
	/**
	 * Adds the fragments at once, so initModule must already have created them.
	 */
	public void setmFragmentManager(FragmentManager fm){
		mFragmentManager = fm;
		addFragmentToLayout();
	}
	

	
	/**
	 * Both fragments share one container and are hidden in the same commit, so the panel starts
	 * empty. Later calls only show or hide them.
	 */
	private void addFragmentToLayout(){
		 if(mFragmentManager != null){
			 FragmentTransaction tr = mFragmentManager.beginTransaction();
			 tr.add(R.id.attach_fragment_wrapper_component, mFaceFragment, "face_fragment");
			 tr.add(R.id.attach_fragment_wrapper_component, mAttachFragment, "attach_fragment");
			 tr.hide(mFaceFragment);
			 tr.hide(mAttachFragment);
			 tr.commit();
		 }
	}
	
	/**
	 * Does nothing until a FragmentManager is set. It moves focus off the input, resets the
	 * expression icon, shows the attachment fragment and hides the face fragment.
	 */
	public void onClickMore(){
		 if(mFragmentManager != null){
			 focusToInput(false);
			 FragmentTransaction tr = mFragmentManager.beginTransaction();
			 mExpressionIb.setBackgroundResource(R.mipmap.chate_motion);
			 tr.show(mAttachFragment);
			 tr.hide(mFaceFragment);
			 tr.commit();
		 }

	}
	
	/**
	 * Calls onDestroy on the fragments directly, not through a FragmentManager transaction.
	 */
	public void destroyFragment(){
		if(mAttachFragment!=null){
			mAttachFragment.onDestroy();
		}
		if(mFaceFragment != null){
			mFaceFragment.onDestroy();
		}
	}
	
	/**
	 * Focuses the input, sets the pressed expression icon, and shows the face fragment while
	 * hiding the attachment fragment.
	 */
	public void onClickFace(){
		 if(mFragmentManager != null){
			 focusToInput(true);
			 FragmentTransaction tr = mFragmentManager.beginTransaction();
			 mExpressionIb.setBackgroundResource(R.mipmap.chate_motion_p);
			 tr.show(mFaceFragment);
			 tr.hide(mAttachFragment);
			 tr.commit();
		 }
	}

	public String getChatInput() {
		return mChatInputEt.getText().toString();
	}

	public void setChatTitle(String title){
		// Titles containing the fixed marker text are split on "@#%". Only exactly two parts get
		// the styled name and id, and others are shown raw. Since split drops trailing empty
		// strings, "x@#%" yields one part and is shown raw.
		if(title.contains("岗位负责人")){
				String [] array = title.split("@#%");
				if(array.length==2){
					topBarView.toggleCenterView(setContent(array[0],array[1]));
				}else{
					topBarView.toggleCenterView(title);
				}
		}else{
			topBarView.toggleCenterView(title);
		}

	}

	public void setChatTitle(String name,int memberCount){
	
	}
	/**
	 * Null parts become empty strings, joined by one space. Example: "ab" and "12" give "ab 12",
	 * with style_text on [0,2) and style_text1 on [3,5).
	 */
	private SpannableString setContent(String strName, String strJobId) {
		if (strName == null) {
			strName = "";
		}
		if (strJobId == null) {
			strJobId = "";
		}
		String strContent = strName + " " + strJobId;
		SpannableString spannableString = new SpannableString(strContent);
		spannableString.setSpan(
				new TextAppearanceSpan(mContext, R.style.style_text), 0,
				strName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(
				new TextAppearanceSpan(mContext, R.style.style_text1),
				strName.length() + 1, strContent.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}


	public void clearInput() {
		mChatInputEt.setText("");
	}
	
	public void setToBottom() {
		mChatListView.clearFocus();
		// Posted so the selection runs after pending layout work. count - 1 selects the last row.
		mChatListView.post(new Runnable() {
			@Override
			public void run() {
				mChatListView.setSelection(mChatListView.getAdapter().getCount() - 1);
			}
		});
	}

	public void setGroupIcon(){
		
	}

	public ChatEditText getInputView(){
		return mChatInputEt;
	}

	public LinearLayout getMoreMenu() {
		return mAttachLinearLayout;
	}

	/**
	 * A click value of 0 opens the emoji panel, and any other value opens the attachment panel,
	 * after the wrapper is made visible.
	 */
	public void showMoreMenu(int click) {
		mAttachLinearLayout.setVisibility(View.VISIBLE);
		if(click==0){
			onClickFace();
		}else{
			onClickMore();
		}
	}

	/**
	 * Same effect as dismissMoreMenu. It resets the expression icon and hides the panel wrapper.
	 */
	public void invisibleMoreMenu(){
		mExpressionIb.setBackgroundResource(R.mipmap.chate_motion);
		mAttachLinearLayout.setVisibility(GONE);
	}


	/**
	 * Called by the input's done action as well as from outside.
	 */
	public void dismissMoreMenu() {
		mExpressionIb.setBackgroundResource(R.mipmap.chate_motion);
		mAttachLinearLayout.setVisibility(GONE);
	}
	public void dismissRightBtn(){
		
	}
	public void showRightBtn(){
		
	}
	
	/**
	 * Delegates to the voice record controller.
	 */
	public void dismissRecordDialog() {
		mVoiceBtn.dismissDialog();
	}

	public void releaseRecorder() {
		mVoiceBtn.releaseRecorder();
	}


	/**
	 * Releases the button images and empties and drops the panel wrapper, so getMoreMenu returns
	 * null afterwards. It also calls onDestroy on both fragments, like destroyFragment.
	 */
	public void recycle() {
		CommonUtil.releaseImageView(mSwitchIb);
		CommonUtil.releaseImageView(mExpressionIb);
		CommonUtil.releaseImageView(mAddFileIb);
		if (mAttachLinearLayout != null) {
	        mAttachLinearLayout.removeAllViews();
	        mAttachLinearLayout = null;
	    }
		if(mFaceFragment != null){
			mFaceFragment.onDestroy();
		}
		if(mAttachFragment!=null){
			mAttachFragment.onDestroy();
		}
		
		
	}

	public DropDownListView getListView() {
		return this.mChatListView;
	}


}
