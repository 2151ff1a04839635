/*
 * Lets the user pick photos from the recent-photos list or a chosen album, or take a new one with
 * the camera, and hands the result back to the calling activity. onCreate reads the "maxNum",
 * "type" and "allList" extras, sets up the grid and album adapters, and asks PhotoSelectorDomain
 * for recent photos and albums; the results come back through reccentListener and albumListener,
 * which refill the adapters. The static selected list is shared with PhotoSelectorAdapter, which
 * adds and removes entries on taps, and finishOk returns it as the "photos" extra. The "MeInfo",
 * "pic" and "Advice" types hide the multi-select controls. After a camera capture, MediaScanner
 * runs and its callback reloads both lists.
 */
package com.huawei.ihuaweibase.photoselector.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ihuaweibase.R;
import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.photoselector.domain.PhotoSelectorDomain;
import com.huawei.ihuaweibase.photoselector.model.AlbumModel;
import com.huawei.ihuaweibase.photoselector.model.PhotoModel;
import com.huawei.ihuaweibase.photoselector.util.AnimationUtil;
import com.huawei.ihuaweibase.photoselector.util.MediaScanner;
import com.huawei.ihuaweibase.photoview.ImagePagerActivity;
import com.huawei.ihuaweibase.service.DataHelpService;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PhotoSelectorActivity extends BaseActivity implements View.OnClickListener,
		MediaScanner.IScannerFinishCallback {
	private PhotoSelectorAdapter photoAdapter;
	private AlbumAdapter albumAdapter;
	private GridView gvPhotos;
	private ListView lvAblum;
	private Button btnOk;
	private TextView tvAlbum;
	private TextView tvCamera;
	public TextView tvPreview;
	public TextView tvNumber;
	private RelativeLayout layoutAlbum;
	private LinearLayout layoutAlbum1;
	/**
	 * Default limit; replaced by the "maxNum" extra when that extra is present. The fallback of 1
	 * in getIntExtra is never reached, because hasExtra is checked first.
	 */
	protected int maxImage = 8;
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_CLIPPICTRUE = 2;
	private String reccentPhoto = null;
	/**
	 * Number of images the caller already holds, taken from "allList". It is -1 when other extras
	 * exist without it, and 0 when there are no extras. It seeds the "(n/max)" label and the
	 * adapter's count, and is added to the stored paths for the camera limit check.
	 */
	public int list;
	public String type = "";
	/**
	 * Absolute path the camera app is told to write to. It is saved in the instance state so
	 * onActivityResult still has it if the activity is recreated while the camera app is in front.
	 */
	private String mCurrentImage = null;
	private TextView topView;

	/**
	 * Static and shared with PhotoSelectorAdapter, so it outlives any one activity instance;
	 * onCreate clears it so each session starts with an empty selection.
	 */
	public static List<PhotoModel> selected = new ArrayList<PhotoModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			mCurrentImage = savedInstanceState.getString("mCurrentImage");
		}
		setContentView(R.layout.activity_photoselector);
		findLayout();
		// Only on API 19 and 20 is the top spacer view resized to the status bar height.
		if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topView.getLayoutParams();
			layoutParams.height = getStatusBarHeight(this);
			topView.setLayoutParams(layoutParams);
		}
		reccentPhoto = getResources().getString(R.string.recent_photos);
		selected.clear();
		photoSelectorDomain = new PhotoSelectorDomain(getApplicationContext());
		btnOk.setOnClickListener(this);
		tvNumber.setOnClickListener(this);
		tvAlbum.setOnClickListener(this);
		tvPreview.setOnClickListener(this);
		tvCamera.setOnClickListener(this);
		layoutAlbum1.setOnClickListener(this);
		// findLayout already wrote "(0/8)" using the default limit, so the label is rebuilt here;
		// for example, maxNum=5 and allList=2 give "(2/5)".
		if (getIntent().getExtras() != null) {
			if (getIntent().hasExtra("maxNum")) {
				maxImage = getIntent().getIntExtra("maxNum", 1);
			}
			type = getIntent().getStringExtra("type");
			list = getIntent().getIntExtra("allList", -1);
			tvNumber.setText("(" + list + "/" + maxImage + ")");
		}
		// In these single-pick modes, the confirm button, counter and preview are hidden and also
		// made non-clickable.
		if ("MeInfo".equals(type) || "pic".equals(type) || "Advice".equals(type)) {

			btnOk.setVisibility(View.INVISIBLE);
			tvNumber.setVisibility(View.INVISIBLE);
			tvPreview.setVisibility(View.INVISIBLE);
			btnOk.setClickable(false);
			tvNumber.setClickable(false);
			tvPreview.setClickable(false);

		}

		photoAdapter = new PhotoSelectorAdapter(this, list, type);
		gvPhotos.setAdapter(photoAdapter);
		albumAdapter = new AlbumAdapter(this, new ArrayList<AlbumModel>(), tvAlbum);
		lvAblum.setAdapter(albumAdapter);
		// The loaded photos and albums go to reccentListener and albumListener, which fill the
		// adapters created just above.
		photoSelectorDomain.getReccent(reccentListener);
		photoSelectorDomain.updateAlbum(albumListener);

	}

	/**
	 * 找布局
	 */
	private void findLayout() {
		gvPhotos = (GridView) findViewById(R.id.gv_photos_ar);
		lvAblum = (ListView) findViewById(R.id.lv_ablum_ar);
		btnOk = (Button) findViewById(R.id.btn_right_lh);
		tvAlbum = (TextView) findViewById(R.id.tv_album_ar);
		tvPreview = (TextView) findViewById(R.id.tv_preview_ar);
		tvNumber = (TextView) findViewById(R.id.tv_number);
		tvNumber.setText("(0/" + maxImage + ")");
		tvCamera = (TextView) findViewById(R.id.tv_camera_ar);
		layoutAlbum = (RelativeLayout) findViewById(R.id.layout_album_ar);
		layoutAlbum1 = (LinearLayout) findViewById(R.id.bv_back_lh);

		topView = (TextView) findViewById(R.id.photo_top_view);
	}

	@Override
	protected void onPause() {
		super.onPause();
		DataHelpService.getRbsHelpService().setNewGroup(DataHelpService.getRbsHelpService().isNewGroup());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("mCurrentImage", mCurrentImage);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Both the confirm button and the counter label finish with the current selection.
		if (v.getId() == R.id.btn_right_lh || v.getId() == R.id.tv_number) {
			finishOk();
		} else if (v.getId() == R.id.tv_album_ar) {
			album();
		} else if (v.getId() == R.id.tv_preview_ar) {
			priview();
		} else if (v.getId() == R.id.tv_camera_ar) {
			openCamera();
		} else if (v.getId() == R.id.bv_back_lh) {
			// The back arrow clears the new-group flag before closing, the same as onBackPressed.
			DataHelpService.getRbsHelpService().setNewGroup(false);
			finish();
		}

	}

	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted 'IMG' is literal text, so a capture at 09:05:07 gives a name ending in
		// "_090507.jpg".
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	/**
	 * 判断照相机是否可用
	 * 
	 * @return boolean
	 */
	private boolean isCameraCanUse() {

		boolean isCanUse = false;
		Camera mCamera = null;
		try {
			// Opening the default camera is used as a probe; any exception, such as the camera
			// being busy, counts as unusable. On success the camera is released right away so the
			// capture app can open it.
			mCamera = Camera.open();
			isCanUse = true;
		} catch (Exception e) {
		}
		if (isCanUse && mCamera != null) {
			mCamera.release();
		}
		return isCanUse;

	}

	/***
	 * 打开相机再此之前判断相机可不可用
	 */
	public void openCamera() {
        boolean isCanUse =isCameraCanUse();
        if(!isCanUse){
			ToastUtils.showToast(R.string.str_captureactivity_initcamera_failed2);
		}else {
			if (layoutAlbum.getVisibility() == View.VISIBLE) {
				hideAlbum();
			}
			// The target file lives under DCIM/Camera on external storage. Its path is kept in
			// mCurrentImage before launch, because the capture intent returns no path.
			File photoDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
			File mCurrentPhotoFile = new File(photoDir, getPhotoFileName());
			mCurrentImage = mCurrentPhotoFile.getAbsolutePath();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
			startActivityForResult(intent, REQUEST_CAMERA);
		}

	}

	/**
	 * The crop result comes back to onActivityResult under REQUEST_CLIPPICTRUE.
	 */
	public void openClipPicture(String localUrl) {
		Intent intent = new Intent(context, ClipPictureActivity.class);
		intent.putExtra("localUrl", localUrl);
		intent.putExtra("type", type);
		startActivityForResult(intent, REQUEST_CLIPPICTRUE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {

			PhotoModel pModel = new PhotoModel(mCurrentImage);

			// The limit counts paths already stored in DataHelpService plus list; for example, max
			// 8 with 3 stored and list 5 gives 8 ≥ 8, so a toast is shown and the photo stays
			// unchecked. Otherwise the label shows count + 1.
			int count = DataHelpService.getRbsHelpService().getSelectWordPath().size() + list;
			if (count >= maxImage) {
				ToastUtils.showToast(String.format(this.getString(R.string.max_img_limit_reached), (maxImage)));
				pModel.setChecked(false);
			} else {
				if (!selected.contains(pModel)) {
					selected.add(pModel);
				}
				pModel.setChecked(true);
				tvNumber.setText("(" + (count + 1) + "/" + maxImage + ")");
				tvPreview.setEnabled(true);
				DataHelpService.getRbsHelpService().setNewGroup(true);
			}

			// Scanning registers the new file with the media store; finishScanner then reloads the
			// lists so the photo appears in the grid.
			MediaScanner scan = new MediaScanner(getApplicationContext());
			scan.setScannerFinishCallback(this);
			scan.scanFile(mCurrentImage, null);

			// In MeInfo mode the captured image goes straight to cropping.
			if ("MeInfo".equals(type)) {
				openClipPicture(mCurrentImage);
			}
		}
		// The crop result is passed through unchanged: the "bitmap" bytes and "localUrl" are
		// forwarded to the caller, and this activity closes.
		if (requestCode == REQUEST_CLIPPICTRUE && resultCode == RESULT_OK) {
			byte[] datas = data.getByteArrayExtra("bitmap");
			Intent intent = new Intent();
			intent.putExtra("bitmap", datas);
			intent.putExtra("localUrl", data.getStringExtra("localUrl"));
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	private void finishOk() {
		// An empty selection is reported as RESULT_CANCELED rather than as an empty list.
		if (selected.isEmpty()) {
			setResult(RESULT_CANCELED);
		} else {
			Intent data = new Intent();
			Bundle bundle = new Bundle();
			// The cast holds because selected is created as an ArrayList, which is Serializable.
			bundle.putSerializable("photos", (ArrayList<PhotoModel>) selected);
			data.putExtras(bundle);
			setResult(RESULT_OK, data);
		}
		ImageLoader.getInstance().stop();
		finish();
	}

	/** 预览按钮的点击事件 */
	private void priview() {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("image_index", 0);
		ArrayList<String> photoList = new ArrayList<String>();

		for (PhotoModel photo : selected) {
			photoList.add("file://" + photo.getOriginalPath());
		}
		intent.putStringArrayListExtra("image_urls", photoList);
		context.startActivity(intent);
	}

	private void album() {
		// Each tap toggles the album panel between shown and hidden.
		if (layoutAlbum.getVisibility() == View.GONE) {
			popAlbum();
		} else {
			hideAlbum();
		}

	}

	/***
	 * 弹出相册 选择弹窗
	 */
	private void popAlbum() {

		layoutAlbum.setVisibility(View.VISIBLE);
		AnimationUtil animation = new AnimationUtil(getApplicationContext(), R.anim.translate_up_current);
		animation.setLinearInterpolator().startAnimation(layoutAlbum);

	}

	/**
	 * 关闭相册弹窗
	 */
	public void hideAlbum() {
		// Visibility is set to GONE straight after the slide-down animation starts.
		AnimationUtil animation = new AnimationUtil(getApplicationContext(), R.anim.translate_down);
		animation.setLinearInterpolator().startAnimation(layoutAlbum);
		layoutAlbum.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open album panel, and only exits when the panel is already hidden.
		if (layoutAlbum.getVisibility() == View.VISIBLE) {
			hideAlbum();
		} else {
			DataHelpService.getRbsHelpService().setNewGroup(false);
			finish();
		}
	}

	public PhotoSelectorDomain photoSelectorDomain;

	private OnLocalAlbumListener albumListener = new OnLocalAlbumListener() {

		@Override
		public void onAlbumLoaded(List<AlbumModel> albums) {
			albumAdapter.update(albums);
		}
	};

	/**
	 * Choosing the recent-photos label reloads recent photos, and any other name loads that album;
	 * both results go to reccentListener.
	 */
	public void setRefreshScreen(String tempName) {
		if (tempName.equals(reccentPhoto)) {
			photoSelectorDomain.getReccent(reccentListener);
		} else {
			photoSelectorDomain.getAlbum(tempName, reccentListener);
		}
	}

	public OnLocalReccentListener reccentListener = new OnLocalReccentListener() {
		@Override
		public void onPhotoLoaded(List<PhotoModel> photos) {
			// A placeholder with path "take_picture" is put at index 0 because the adapter treats
			// position 0 as the camera tile. Photos already in selected are then marked checked
			// again.
			PhotoModel photoModel = new PhotoModel();
			photoModel.setOriginalPath("take_picture");
			photos.add(0, photoModel);
			for (PhotoModel photo : photos) {
				if (selected.contains(photo)) {
					photo.setChecked(true);
				}
			}
			photoAdapter.update(photos);
			gvPhotos.smoothScrollToPosition(0);
		}
	};

	public interface OnLocalReccentListener {
		void onPhotoLoaded(List<PhotoModel> photos);
	}

	public interface OnLocalAlbumListener {
		void onAlbumLoaded(List<AlbumModel> albums);
	}

	@Override
	public void finishScanner() {
		// The work is posted to the UI thread because it changes tvAlbum and the adapters. The
		// album label is reset to recent photos, matching the reload.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				tvAlbum.setText(reccentPhoto);
				photoSelectorDomain.getReccent(reccentListener);
				photoSelectorDomain.updateAlbum(albumListener);
			}
		});

	}

}
