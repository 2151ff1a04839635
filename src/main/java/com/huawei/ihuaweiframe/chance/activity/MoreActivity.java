package com.huawei.ihuaweiframe.chance.activity;

import android.os.Bundle;
import android.view.View;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.chance.view.CityView;
import com.huawei.ihuaweiframe.common.view.TopBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills two CityView grids with repeated city-name strings from resources. The top bar shows a
 * search icon on the right, and tapping it closes the screen.
 */
public class MoreActivity extends BaseActivity {
    @ViewInject(value = R.id.tb_more)
    private TopBarView tbMore;
    @ViewInject(value = R.id.gv_GHIJ)
    private CityView gvGHIJ;
    @ViewInject(R.id.cityiew)
    private CityView gvHot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        setTopBar();
        setAdapter();
    }

    private void setTopBar() {
        // The right view shows a search icon, but its click handler only finishes the activity.
        tbMore.toggleRightView(R.mipmap.search_icon_magnifier);
        tbMore.setClickListener(new TopBarView.OnClickListener() {
            @Override
            public void onRightBtnClick(View v) {
                MoreActivity.this.finish();
            }

            @Override
            public void onLeftBtnClick(View v) {

            }
        });
    }

    private void setAdapter() {
        List<String> list = new ArrayList<>();
        // The hot grid gets thirty copies of the same city string.
        for (int i = 0; i < 30; i++) {
            list.add(getString(R.string.str_more_address_beijing));
        }
        gvHot.setList(list);

        List<String> listGHIJ = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            listGHIJ.add(getString(R.string.str_more_address_shenzheng));
        }

        // The GHIJ grid gets this five-entry list.
        List<String> Ilist = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            Ilist.add(getString(R.string.str_more_address_shenzheng));
        }
        gvGHIJ.setList(Ilist);
    }
}
