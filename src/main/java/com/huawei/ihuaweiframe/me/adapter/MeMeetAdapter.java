/*
 * Binds each MyMeetEntity to a me_accept_myoffer_item row showing an address, the meet name and a
 * date line. The base adapter gets the layout id, a holder wrapped around each row view, and a
 * bind step that formats one entity into the holder's three text views. setIsChecked stores a flag
 * and redraws every row.
 */
package com.huawei.ihuaweiframe.me.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.ihuaweibase.adapter.BasicAdapter;
import com.huawei.ihuaweibase.utils.DateUtil;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweimodel.me.entity.MyMeetEntity;
import com.huawei.mjet.utility.StringUtils;

public class MeMeetAdapter extends BasicAdapter<MyMeetEntity, MeMeetAdapter.Viewhodler> {
    private boolean isChecked;
    public MeMeetAdapter(Context context) {
        super(context);
    }

    @Override
    protected Viewhodler loadHolder(View view) {
        return new Viewhodler(view);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.me_accept_myoffer_item;
    }

    @Override
    protected void bindView(int position, MyMeetEntity myMeetEntity, Viewhodler viewhodler) {
        // With an area name present, the address is country/place/meet address. A place name
        // containing a backslash is split on it and only its second segment is kept, so country
        // "C", place "X\Y" and address "Z" show "C/Y/Z". Without an area name only the meet
        // address is shown.
        if (!StringUtils.isEmptyOrNull(myMeetEntity.getAreaName())) {
            if(myMeetEntity.getPlaceName().contains("\\")){
                String[]palce=myMeetEntity.getPlaceName().split("\\\\");
                viewhodler.tvAddress.setText(myMeetEntity.getCountryName()+"/" +palce[1]+"/" + myMeetEntity.getMeetAddress());
            }else{
                viewhodler.tvAddress.setText(myMeetEntity.getCountryName()+"/" + myMeetEntity.getPlaceName()+"/" + myMeetEntity.getMeetAddress());
            }
        } else {
            viewhodler.tvAddress.setText(myMeetEntity.getMeetAddress());
        }
        viewhodler.tvCompany.setText(myMeetEntity.getMeetName());
        String timeStart=myMeetEntity.getBeginTime();
        String timeEnd=myMeetEntity.getEndTime();
        // Times must be strings Long.parseLong accepts; other text throws NumberFormatException.
        // Each is reformatted with the yyyy-MM-dd pattern, and a missing start falls back to the
        // placeholder text.
        if(!StringUtils.isEmptyOrNull(timeStart)){
            long lBeg=Long.parseLong(timeStart);
            timeStart=DateUtil.transferLongToDate("yyyy-MM-dd", lBeg);
        }else{
            timeStart="待定";
        }
        // Only a present end time turns the line into a start-to-end range. Otherwise it shows the
        // start alone, which may be the placeholder.
        if(!StringUtils.isEmptyOrNull(timeEnd)){
            long lEnd=Long.parseLong(timeEnd);
            timeEnd=DateUtil.transferLongToDate("yyyy-MM-dd", lEnd);
            viewhodler.tvTimeMeet.setText("时间："+timeStart+"至"+timeEnd);
        }else {
            viewhodler.tvTimeMeet.setText("时间："+timeStart);
        }
    }

    public boolean isCheckd() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
        notifyDataSetChanged();
    }

    class Viewhodler {
        @ViewInject(R.id.tv_meoffer_address)
        private TextView tvAddress;
        @ViewInject(R.id.tv_meoffer_company)
        private TextView tvCompany;
        @ViewInject(R.id.tv_meoffer_time)
        private TextView tvTimeMeet;

        public Viewhodler(View v) {
            IOCUtils.inject(this, v);
        }
    }
}
