/*
 * Builds a small attachment picker with three buttons: picking a photo, opening the camera and
 * picking a file, each forwarded to a registered OnAttachCallBackListener. The view is inflated in
 * onCreate from the host activity's inflater, and onCreateView hands back that same view. Clicks
 * reach onClick, which matches the clicked view's id against each button and calls the matching
 * public method, which does nothing while no listener is set.
 */
package com.huawei.ihuaweiframe.message.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.ihuaweibase.fragment.BaseFragment;
import com.huawei.ihuaweiframe.R;

public class AttachFragment extends BaseFragment implements View.OnClickListener {

    private TextView mImagePicSelect;
    private TextView mImageOpenCamera;
    private TextView mImageAttachSelect;
    private View mView;

    private OnAttachCallBackListener listener;

    public AttachFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initListener, because it assigns the button fields that
        // initListener dereferences.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        mImagePicSelect.setOnClickListener(this);
        mImageOpenCamera.setOnClickListener(this);
        mImageAttachSelect.setOnClickListener(this);
    }

    private void initView() {
        // Inflated with no parent, so it relies on getActivity() already being attached when
        // onCreate runs.
        mView = getActivity().getLayoutInflater().inflate(R.layout.attach_fragment_layout, null);
        mImagePicSelect = (TextView) mView.findViewById(R.id.btn_pic_select);
        mImageOpenCamera = (TextView) mView.findViewById(R.id.btn_open_camera);
        mImageAttachSelect = (TextView) mView.findViewById(R.id.btn_attach_select);


    }

    private void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Ignores the inflater and container and returns the view built in onCreate, the same
        // instance on every call.
        return mView;
    }

    public void onPicSelect() {
        // With no listener set, the click is dropped silently.
        if (listener != null) listener.onSelectePhoto();
    }

    public void onOpenCamera() {
        if(listener != null) listener.onOpenCamera();
    }

    public void onAttachSelect() {
        if(listener != null) listener.onOpenExplorer();
    }

    public OnAttachCallBackListener getListener() {
        return listener;
    }

    public void setListener(OnAttachCallBackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Matching is by id, so the branches work only while the three buttons carry distinct ids.
        if (v.getId() == mImagePicSelect.getId()) {
            onPicSelect();
        } else if (v.getId() == mImageOpenCamera.getId()) {
            onOpenCamera();
        } else if (v.getId() == mImageAttachSelect.getId()) {
            onAttachSelect();
        }
    }

    public interface OnAttachCallBackListener {
        public void onSelectePhoto();
        public void onOpenCamera();
        public void onOpenExplorer();
    }
}
