/*
 * Two-button dialog with a settable message that reports presses to one OnCityClickListener. The
 * left button dismisses the dialog before calling onLeftClick. The right button only calls
 * onRightClick and leaves the dialog open, so the listener decides when to close it. A CityEntity
 * can be attached and read back by the caller; the dialog itself never reads it.
 */
package com.huawei.ihuaweiframe.chance.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweimodel.chance.entity.CityEntity;

/**
 *城市弹框
 */
public class CityDialog extends Dialog {
    private CityEntity cityEntity;
    /**
     * Optional; both buttons check for null, so with no listener the left button still dismisses
     * and the right button does nothing.
     */
    private OnCityClickListener onCityClickListener;
    private Button btnExit;
    private Button btnOk;
    private TextView tvContent;

    public CityDialog(Context context) {
        this(context, R.style.send_dialog);
    }

    public CityDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chance_dialog_city_layout);

        btnExit = (Button) findViewById(R.id.btn_exit);
        btnOk = (Button) findViewById(R.id.btn_ok);
        tvContent=(TextView)findViewById(R.id.tv_content);

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onCityClickListener != null) {
                    onCityClickListener.onLeftClick();
                }
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No dismiss here; the dialog stays showing unless the listener closes it.
                if (onCityClickListener != null) {
                    onCityClickListener.onRightClick();
                }
            }
        });
    }

    public interface OnCityClickListener {
        public void onLeftClick();

        public void onRightClick();
    }

    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }

    public CityEntity getCityEntity() {
        return cityEntity;
    }

    public void setCityEntity(CityEntity cityEntity) {
        this.cityEntity = cityEntity;
    }

    /**
     * tvContent is only looked up in onCreate, so call this after the dialog has been created.
     */
    public void setContent(String content){
        tvContent.setText(content);
    }
}
