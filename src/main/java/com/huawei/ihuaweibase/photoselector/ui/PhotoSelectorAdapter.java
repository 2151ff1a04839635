/*
 * Binds each grid cell to a PhotoModel and handles taps on it. Position 0 is always the camera
 * tile, which shows a camera icon and calls openCamera; other cells load their file through
 * ImageLoader and show a checkbox flag. What a tap does depends on type: "MeInfo" opens cropping,
 * "pic" and "Advice" return the path and finish, and any other type toggles the photo in
 * PhotoSelectorActivity.selected while keeping count and the activity's counter label in step. The
 * context must be a PhotoSelectorActivity, because the constructor casts it.
 */
package com.huawei.ihuaweibase.photoselector.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.huawei.ihuaweibase.R;
import com.huawei.ihuaweibase.adapter.BasicAdapter;
import com.huawei.ihuaweibase.photoselector.model.PhotoModel;
import com.huawei.ihuaweibase.service.DataHelpService;
import com.huawei.ihuaweibase.utils.PublicUtil;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PhotoSelectorAdapter extends BasicAdapter<PhotoModel, PhotoSelectorAdapter.ViewHolder> {
    PhotoSelectorActivity selectAcitit;
    /**
     * Starts at the caller's allList count and rises or falls with each toggle here. It feeds the
     * limit check and the "(count/max)" label.
     */
    private int count = 0;
    private String type;
    /**
     * Time of the last accepted MeInfo tap, used to ignore taps within one second of it.
     */
    private long lastClick;
    public PhotoSelectorAdapter(Context context, int count, String type) {
        super(context);
        selectAcitit = (PhotoSelectorActivity) context;
        this.count = count;
        this.type = type;

    }

    @Override
    protected int getItemViewLayoutId() {

        return R.layout.layout_photoitem;
    }

    @Override
    protected void bindView(int position, final PhotoModel object, final ViewHolder holder) {
        ImageLoader imageLoader = ImageLoader.getInstance();

        if (position == 0) {
            // Any pending load on this recycled view is cancelled so an old photo cannot replace
            // the camera icon.
            imageLoader.cancelDisplayTask(holder.ivPhoto);
            holder.ivflag.setVisibility(View.INVISIBLE);
            holder.ivPhoto.setImageBitmap(PublicUtil.readBitMap(context,R.mipmap.icon_camera_g));
            holder.ivPhoto.setTag(position);

        } else {
            String path = object.getOriginalPath();
            imageLoader.displayImage("file://" + path, holder.ivPhoto);
            // The position is stored in the tag so the click listener can read it back.
            holder.ivPhoto.setTag(position);
            // Single-pick modes hide the checkbox.
            if ("MeInfo".equals(type)||"pic".equals(type)||"Advice".equals(type)) {
                holder.ivflag.setVisibility(View.INVISIBLE);
            } else {
                holder.ivflag.setVisibility(View.VISIBLE);
            }
            if (object.isChecked()) {
                holder.ivflag.setBackgroundResource(R.mipmap.btn_checkbox_click);
            } else {
                holder.ivflag.setBackgroundResource(R.mipmap.btn_checkbox_normal);
            }

        }
        holder.ivPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                // 相机按钮
                if (position == 0) {
                    selectAcitit.openCamera();
                } else if ("MeInfo".equals(type)) {
                    // ignore repeated clicks within one second
                    if(System.currentTimeMillis()-lastClick>1000){
						lastClick = System.currentTimeMillis();
						selectAcitit.openClipPicture(object.getOriginalPath());
					}
                } else if ("pic".equals(type)||"Advice".equals(type)) {
                    Intent intent = new Intent();
                    intent.putExtra("url", object.getOriginalPath());
                    ((Activity) context).setResult(Activity.RESULT_OK, intent);
                    ((Activity) context).finish();
                } else {
                    // 如果没有选中
                    if (!getItem(position).isChecked()) {
                        // 如果选中的大于了最大值，则弹窗提示,不让点击了
                        if ("maxNum".equals(selectAcitit.type)
                                && count + DataHelpService.getRbsHelpService().getSelectWordPath().size() >= selectAcitit.maxImage) {
                            ToastUtils.showToast(
                                    String.format(selectAcitit.getString(R.string.max_img_limit_reached), (selectAcitit.maxImage)));
                            return;
                        } else if (count >= selectAcitit.maxImage) {
                            ToastUtils.showToast(
                                    String.format(selectAcitit.getString(R.string.max_img_limit_reached), (selectAcitit.maxImage)));
                            return;
                        }
                        holder.ivflag.setBackgroundResource(R.mipmap.btn_checkbox_click);

                        if (!PhotoSelectorActivity.selected.contains(getItem(position))) {
                            PhotoSelectorActivity.selected.add(getItem(position));
                        }

                        // count goes up only after the limit checks pass, and comes down on
                        // uncheck, so the label tracks the actual toggles.
                        count++;
                        selectAcitit.tvPreview.setEnabled(true);
                        // 如果是点击的是选中的按钮，则撤销勾选
                    } else {
                        count--;

                        PhotoSelectorActivity.selected.remove(getItem(position));
                        holder.ivflag.setBackgroundResource(R.mipmap.btn_checkbox_normal);
                    }
                    // The checked state is flipped after both branches, since each branch tested
                    // the state from before the tap.
                    getItem(position).setChecked(!getItem(position).isChecked());
                    selectAcitit.tvNumber.setText("(" + count + "/" + selectAcitit.maxImage + ")");

                    DataHelpService.getRbsHelpService().setNewGroup(true);
                    // When the last photo is unchecked, preview is disabled and its text is reset.
                    if (PhotoSelectorActivity.selected.isEmpty()) {
                        selectAcitit.tvPreview.setEnabled(false);
                        selectAcitit.tvPreview.setText(selectAcitit.getString(R.string.preview));
                    }
                }

            }
        });

    }

    @Override
    protected ViewHolder loadHolder(View v) {
        return new ViewHolder(v);
    }

    class ViewHolder {
        private ImageView ivPhoto;
        private ImageView ivflag;

        public ViewHolder(View v) {
            ivPhoto = (ImageView) v.findViewById(R.id.iv_photo_lpsi);
            ivflag = (ImageView) v.findViewById(R.id.iv_flag_lpsi);
        }
    }
}
