/*
 * Shows the employee's photo full size and lets it be replaced. On start it fetches the stored
 * photo and decodes its Base64 content into the image view. Tapping the image opens a photo picker
 * unless the launching intent's state extra equals "ok". The picked file is compressed off the UI
 * thread, Base64-encoded and uploaded; on success the same compressed bytes are shown, along with
 * a confirmation dialog whose OK button closes the activity. Both requests report to one callback
 * that matches them by Feature id.
 */
package com.huawei.ihuaweiframe.me.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.ResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.utils.PublicUtil;
import com.huawei.ihuaweibase.utils.ThreadUtils;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.others.LoadingDialog;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.login.view.VersionDialog;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweiframe.me.util.MeConstant;
import com.huawei.ihuaweimodel.me.entity.PhotoBaseEntity;
import com.huawei.ihuaweimodel.me.entity.PhotoEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * 显示大头像的Activity
 */

public class PictureActivity extends BaseActivity {

    @ViewInject(R.id.iv_picture)
    private ImageView                           ivPicture;

    private Feature<ResultForJob<PhotoBaseEntity>>  getPhotoFeature;

    /**
     * Read from the launching intent; when it equals "ok", tapping the photo only shows a toast
     * instead of opening the picker.
     */
    private String                              state;

    private LoadingDialog                       loadingDialog;

    /**
     * Confirmation shown after a successful upload: OK finishes the activity and cancel only
     * dismisses the dialog.
     */
    private VersionDialog                       versionDialog;

    /**
     * Compressed bytes of the picked image. They are written on a worker thread, then read on the
     * UI thread for the upload and again to display the image once the upload succeeds.
     */
    byte[]            byteArray;

    /**
     * Decoded fetched photo, recycled in onDestroy.
     */
    private Bitmap                              bitmap;

    private Feature<ResultForJob<Map<String, String>>> setPhotoFeature;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_picture );
        getData();
        initView();
        getPhoto();
        setListener();
    }

    private void getData() {
        state = getIntent().getStringExtra( "state" );
    }

    private void initView() {
        loadingDialog = new LoadingDialog( this );
        versionDialog = new VersionDialog( this );
        versionDialog.setMessage( getString( R.string.str_pictureactivity_photo_upload_success ) );
        versionDialog.setTitleHide();
        versionDialog.setDialogViewHeight( 100 );
    }

    private void getPhoto() {
        getPhotoFeature = MeHttpService.getPhotoData( this, resultCallback, "3", "retransmissionService", "getPhoto", SharePreferenceManager.getEmployeedId( this ) );
    }

    private void setPhoto( byte[] bytes ) {
        // Base64.DEFAULT wraps its output with newlines; removing them sends the image as one
        // unbroken string.
        String  img    = Base64.encodeToString( bytes, Base64.DEFAULT );
        img = img.replace( "\n", "" );

        setPhotoFeature = MeHttpService.setPhotoData( this, resultCallback, "3", "retransmissionService", "setPhoto", SharePreferenceManager.getEmployeedId( this ), img, SharePreferenceManager.getBnChinaPayroll( this ) );
    }

    private void setListener() {
        ivPicture.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                if ( "ok".equals( state ) ) {
                    ToastUtils.showToast( getString( R.string.str_pictureactivity_photo_state1 ) );
                } else {
                    // The picker's result comes back to onActivityResult under
                    // TO_EDIT_PHOTOSELECTOR.
                    OpenActivity.getInstance().openPhotoSelectorActivity( context, "pic", 0, MeConstant.TO_EDIT_PHOTOSELECTOR );
                }
            }
        } );
        versionDialog.setCancleListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                versionDialog.dismiss();
            }
        } );
        versionDialog.setOKListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                finish();
            }
        } );
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );

        // 0 is RESULT_CANCELED; returning here also keeps the code from reading extras from a data
        // intent that can be null on cancel.
        if ( resultCode == 0 ) {return;}

        if ( requestCode == MeConstant.TO_EDIT_PHOTOSELECTOR ) {
            String url = data.getStringExtra( "url" );

            // Loaded on the UI thread; the final local lets the worker Runnable compress it.
            final Bitmap picked = PublicUtil.getLoacalBitmap( url );

            ThreadUtils.execute( new Runnable() {
                @Override
                public void run() {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

                    // WEBP compression exists from API level 14; older devices fall back to PNG,
                    // which is lossless and ignores the quality of 70.
                    if ( Build.VERSION.SDK_INT >= 14 ) {
                        picked.compress( Bitmap.CompressFormat.WEBP, 70, byteArrayOutputStream );
                    } else {
                        picked.compress( Bitmap.CompressFormat.PNG, 70, byteArrayOutputStream );
                    }
                    // Recycled right after compression, because the displayed copy is later
                    // decoded from byteArray, not from this bitmap.
                    picked.recycle();

                    byteArray = byteArrayOutputStream.toByteArray();

                    try {
                        byteArrayOutputStream.close();
                    } catch ( IOException e ) {
                        LogUtils.error( e.getMessage(), e );
                    }

                    // Posts the upload call back to the UI thread once byteArray is set.
                    runOnUiThread( new Runnable() {
                        @Override
                        public void run() {
                            setPhoto( byteArray );
                        }
                    } );

                }
            } );
            // Shown at once while compression still runs in the background, and dismissed by
            // either outcome of the upload.
            loadingDialog.setMessage( getString( R.string.str_pictureactivity_photo_state2 ) );
            loadingDialog.show();

        }

    }

    ResultCallback resultCallback = new ResultCallback() {
        @Override
        public void onSuccess( int id ) {
            if ( null != getPhotoFeature && getPhotoFeature.getId() == id ) {
                // On a non-SUCCESS code the view keeps whatever the layout already shows.
                if ( !"SUCCESS".equals( getPhotoFeature.getData().getData().getMessageCode() ) ) {return;}

                PhotoBaseEntity photoBaseEntity = getPhotoFeature.getData().getData();

                if ( photoBaseEntity.getData() != null ) {
                    PhotoEntity photoEntity = photoBaseEntity.getData();

                    String imageUrl = photoEntity.getPhotoContent();

                    if ( imageUrl != null ) {
                        // The content must split into exactly two comma-separated parts, with
                        // Base64 image data in the second. For example, "head,body" gives 2 parts
                        // and "body" is decoded, while content with no comma gives 1 part and
                        // shows the default portrait.
                        String[] url = imageUrl.split( "," );

                        if ( url.length == 2 ) {
                            byte[]   bitmapArray = Base64.decode( url[1], Base64.DEFAULT );

                            bitmap = BitmapFactory.decodeByteArray( bitmapArray, 0, bitmapArray.length );

                            ivPicture.setScaleType( ImageView.ScaleType.CENTER_CROP );
                            ivPicture.setImageBitmap( bitmap );

                        } else {
                            ivPicture.setImageResource( R.mipmap.ico_photo_portrait );
                        }
                    } else {
                        ivPicture.setImageResource( R.mipmap.ico_photo_portrait );
                    }

                } else {
                    // When there is no photo record at all, the load-failure icon is shown
                    // centered rather than cropped.
                    ivPicture.setScaleType( ImageView.ScaleType.CENTER );
                    ivPicture.setImageResource( R.mipmap.forum_loading_fail );
                }

            } else if ( null != setPhotoFeature && setPhotoFeature.getId() == id ) {
                Map<String, String> resultMap = setPhotoFeature.getData().getData();
                if ( "SUCCESS".equals( resultMap.get( "messageCode" ) ) ) {
                    versionDialog.show();
                    ivPicture.setScaleType( ImageView.ScaleType.CENTER_CROP );
                    // Shows the uploaded bytes directly instead of fetching the photo again.
                    ivPicture.setImageBitmap( BitmapFactory.decodeByteArray( byteArray, 0, byteArray.length ) );
                    loadingDialog.dismiss();
                } else {
                    ToastUtils.showToast( getString( R.string.str_meinfoactivity_upload_image_failed2 ) );
                    loadingDialog.dismiss();
                }

            }
        }

        @Override
        public void onFail( int id, String result, Exception e ) {
            if ( null != setPhotoFeature && setPhotoFeature.getId() == id ) {
                loadingDialog.dismiss();
                ToastUtils.showToast( getString( R.string.str_meinfoactivity_upload_image_failed2 ) );

            } else if ( null != getPhotoFeature && getPhotoFeature.getId() == id ) {
                // A failed fetch shows the load-failure icon without changing the scale type.
                ivPicture.setImageResource( R.mipmap.forum_loading_fail );
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bitmap holds the fetched image; a picked image is recycled after compression.
        if ( bitmap != null ) {
            bitmap.recycle();
        }

    }
}
