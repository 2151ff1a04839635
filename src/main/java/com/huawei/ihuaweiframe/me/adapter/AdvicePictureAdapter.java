/*
 * Shows a list of Bitmaps as picture rows, each with the picture and a delete icon drawn as a
 * background. The last position is handled differently: its delete background is removed, so only
 * the rows before it show the red delete mark.
 */
package com.huawei.ihuaweiframe.me.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.huawei.ihuaweibase.adapter.BasicAdapter;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;

public class AdvicePictureAdapter extends BasicAdapter<Bitmap,AdvicePictureAdapter.Viewhodler> {
    public AdvicePictureAdapter(Context context) {
        super(context);
    }

    @Override
    protected Viewhodler loadHolder(View v) {
        return new Viewhodler(v);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.layout_advice_picture;
    }

    @Override
    protected void bindView(int position, Bitmap bitmap, Viewhodler viewhodler) {
        viewhodler.pictureImg.setImageBitmap(bitmap);
        // With 3 bitmaps, positions 0 and 1 get btn_reddel and position 2 has its background
        // cleared with resource id 0. Both branches set the background, so the result depends only
        // on the position.
        if (position == getCount()-1){
            viewhodler.deleteImg.setBackgroundResource(0);
        }else {
            viewhodler.deleteImg.setBackgroundResource(R.mipmap.btn_reddel);
        }
    }
  class Viewhodler{
      @ViewInject(R.id.iv_picture)
       private ImageView pictureImg;
      @ViewInject(R.id.iv_delete)
      private ImageView deleteImg;

      public Viewhodler(View v) {
          IOCUtils.inject(this,v);
      }
  }
}
