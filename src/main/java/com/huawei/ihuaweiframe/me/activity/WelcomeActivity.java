/*
 * Drives an onboarding welcome screen by chaining lookups: it resolves the user's email, asks the
 * server for the employee record, stores parts of it via SharePreferenceManager, then requests
 * progress data and renders it. Control runs onCreate → getResumeEmail → getMailCallBack →
 * employee request → callBack → welcome-data request → callBack again → setBackImg and show. One
 * ResultCallback serves both requests and tells the replies apart by comparing the reply id with
 * the ids of feature and empFeature. The response fields nodeStatus, editStatus and emailEntity
 * are filled in by the callback and then read by the rendering methods and by onClick.
 */
package com.huawei.ihuaweiframe.me.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.ResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweibase.view.annotation.event.OnClick;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.view.LoadingPager;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweiframe.me.util.GetEmailUtil;
import com.huawei.ihuaweiframe.me.view.OutStateView;
import com.huawei.ihuaweiframe.me.view.StateView;
import com.huawei.ihuaweiframe.me.view.StateViewOne;
import com.huawei.ihuaweimodel.me.entity.EditStatus;
import com.huawei.ihuaweimodel.me.entity.EmailEntity;
import com.huawei.ihuaweimodel.me.entity.NodeStatus;
import com.huawei.ihuaweimodel.me.entity.WelcomeEntity;

/**
 * 欢迎页
 */
public class WelcomeActivity extends BaseActivity {

    /**
     * Five-step indicator used by the first and fourth flows in show; the fourth flow hides part
     * of it and skips the fourth step.
     */
    @ViewInject(R.id.state)
    private StateView stateView;

    /**
     * Indicator used by the second and third flows; its steps are driven by nodes in the order A,
     * C, B, D, E rather than alphabetically.
     */
    @ViewInject(R.id.one_state)
    private StateViewOne oneStateView;

    // 多个状态显示
    @ViewInject(R.id.other_state)
    private OutStateView otherStateView;

    @ViewInject(R.id.tv_welcome)
    private TextView welcomeTV;

    @ViewInject(R.id.img_upload)
    private ImageView uploadImg;

    @ViewInject(R.id.img_maintenance)
    private ImageView maintenanceImg;

    @ViewInject(R.id.img_subscription)
    private ImageView subscriptionImg;

    @ViewInject(R.id.loadingPager)
    private LoadingPager loadingPager;

    /**
     * Created once in onCreate and reused by every openDialog call, which only swaps its content
     * view.
     */
    private Dialog dialog;
    /**
     * Null until the welcome-data reply arrives; show and the state setters dereference it, so
     * they run only after that reply.
     */
    private NodeStatus nodeStatus;
    private EditStatus editStatus;
    private WelcomeEntity welcomeEntity;
    private EmailEntity emailEntity;
    /**
     * Handle of the latest welcome-data request; reassigned on every employee reply, so only the
     * newest request's id is matched.
     */
    private Feature<ResultForJob<WelcomeEntity>> feature;
    /**
     * Handle of the employee lookup; reassigned on every email success, including after a retry.
     */
    private Feature<ResultForJob<EmailEntity>> empFeature;

    /**
     * First link of the chain; each outcome of the email lookup either starts the employee request
     * or ends in a loading-pager error state.
     */
    private GetEmailUtil.GetMailCallBack getMailCallBack = new GetEmailUtil.GetMailCallBack() {
        @Override
        public void getEmailSuccess(String userName) {
            // 去服务器查询EmployeeId
            empFeature = MeHttpService.getEmployeeId(context, callBack, 3,
                    "retransmissionService", "getLoginParams", userName);
        }

        @Override
        public void getEmailFail() {
            loadingPager.showExceptionInfo();
        }

        @Override
        public void getResumeNone() {
            // The retry offered here runs the listener set in onCreate, which restarts the chain
            // from the email lookup.
            loadingPager.showEmptyInfoWithRetry();
        }
    };

    private ResultCallback callBack = new ResultCallback() {
        @Override
        public void onSuccess(int id) {
            // Both id checks run for every reply, so a single onSuccess call handles whichever
            // request the id belongs to.
            if (feature != null && id == feature.getId()) {
                loadingPager.endRequest();
                ResultForJob<WelcomeEntity> data = feature.getData();
                welcomeEntity = data.getData();
                editStatus = welcomeEntity.getEditStatus();
                nodeStatus = welcomeEntity.getNodeStatus();

                // Button images depend only on editStatus, so they update even when nodeStatus is
                // absent and no step indicator is shown.
                setBackImg();
                // show reads nodeStatus without a null check, so it must be guarded here.
                if (nodeStatus != null) {
                    show();
                }
            }
            if (empFeature != null && id == empFeature.getId()) {
                emailEntity = empFeature.getData().getData();
                // When popuphide is true the chain stops here: no welcome-data request is sent,
                // and the pager shows the not-in-system message instead of content.
                if (emailEntity.isPopuphide()) {
                    loadingPager.showEnptyUserInfo(getString(R.string.str_welcomeactivity_not_in_system));
                } else {
                    // The greeting is built from the employee reply, so it appears before the
                    // welcome data is loaded.
                    setWelcome();
                    String employeeId = emailEntity.getEmployeeid();
                    boolean bnchinapayroll = emailEntity.isBnchinapayroll();
                    // These values are written to shared preferences before the next request
                    // starts, so they are stored even if that request later fails.
                    SharePreferenceManager.savePayroll(context, emailEntity.getPayroll());
                    SharePreferenceManager.saveRecId(context, emailEntity.getRecid());
                    SharePreferenceManager.saveEmployeedId(context, employeeId);
                    SharePreferenceManager.saveBnChinaPayroll(context, bnchinapayroll);

                    // The second request reuses the employeeId and payroll flag just read from the
                    // reply; its answer returns to this same callback and is picked up by the
                    // feature id check.
                    feature = MeHttpService.getWelcomeData(context, callBack, 3,
                            "retransmissionService", "getFSAndES", employeeId, bnchinapayroll);
                }
            }
        }

        @Override
        public void onFail(int id, String msg, Exception e) {
            // A failure of either request shows the same exception view; retrying from there
            // repeats both requests.
            if (feature != null && id == feature.getId()) {
                loadingPager.showExceptionInfo();
            }
            if (empFeature != null && id == empFeature.getId()) {
                loadingPager.showExceptionInfo();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // 初始化dialog
        dialog = new Dialog(this, R.style.load);
        // Clears the dim flag so the screen behind the popup keeps its normal brightness.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // 显示加载进度
        loadingPager.beginRequest();
        // Retry always restarts from the email lookup, not from the step that failed.
        loadingPager.setRetryListener(new LoadingPager.RetryListener() {
            @Override
            public void retry() {
                loadingPager.beginRequest();
                getResumeEmail();
            }
        });
        // 获取FS和ES的信息
        getResumeEmail();
    }

    private void getResumeEmail() {
        GetEmailUtil.getUserEmail(context, getMailCallBack);
    }


    /**
     * 打开dialog
     */
    private void openDialog(String text) {
        // A fresh view is inflated on each call with a null parent, then set as the shared
        // dialog's content.
        View view = LayoutInflater.from(this).inflate(R.layout.welcome_dialog, null);
        TextView centerTv = (TextView) view.findViewById(R.id.tv_center);
        ImageView deleteImg = (ImageView) view.findViewById(R.id.iv_welcome);

        centerTv.setText(text);
        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }


    // 第一种流程监听
    private void setListener() {
        stateView.setOnStateClickListener(new StateView.OnStateViewClickListener() {
            @Override
            public void onStateClick(int position) {
                opDialog(position);
            }
        });
    }

    /**
     * Shared by stateView and oneStateView: positions 0–4 map to labels 1–5, and any other
     * position opens nothing.
     */
    private void opDialog(int position) {
        switch (position) {
            case 0:
                openDialog(getString(R.string.str_welcomeactivity_label1));
                break;
            case 1:
                openDialog(getString(R.string.str_welcomeactivity_label2));
                break;
            case 2:
                openDialog(getString(R.string.str_welcomeactivity_label3));
                break;
            case 3:
                openDialog(getString(R.string.str_welcomeactivity_label4));
                break;
            case 4:
                openDialog(getString(R.string.str_welcomeactivity_label5));
                break;
            default:
                break;
        }
    }

    // 第二种情况监听
    private void setOneListener() {
        oneStateView.setOnStateClickListener(new StateViewOne.OnStateOneClickListener() {
            @Override
            public void onStateClick(int position) {
                opDialog(position);
            }
        });
    }

    // 多种状态的监听
    private void setOtherListener() {
        // The third indicator has its own text set, mapping positions 0–3 to labels 6–9.
        otherStateView.setOnStateClickListener(new OutStateView.OnOutStateClickListener() {
            @Override
            public void onStateClick(int position) {
                switch (position) {
                    case 0:
                        openDialog(getString(R.string.str_welcomeactivity_label6));
                        break;
                    case 1:
                        openDialog(getString(R.string.str_welcomeactivity_label7));
                        break;
                    case 2:
                        openDialog(getString(R.string.str_welcomeactivity_label8));
                        break;
                    case 3:
                        openDialog(getString(R.string.str_welcomeactivity_label9));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 展示view
     */
    private void show() {
        // All three indicators are hidden first so that at most one ends up visible.
        stateView.setVisibility(View.GONE);
        oneStateView.setVisibility(View.GONE);
        otherStateView.setVisibility(View.GONE);

        // The node checks run in the order a, b, c, d, e and the first non-null one wins; for
        // example, if both showbnode and showdnode are set, the second flow is shown.
        if (nodeStatus.getShowanode() != null) {
            // 第一种流程
            stateView.setVisibility(View.VISIBLE);
            setListener();
            setState(false);
        } else if (nodeStatus.getShowbnode() != null) {
            // 第二种流程
            oneStateView.setVisibility(View.VISIBLE);
            setOneListener();
            setOneState(false);
        } else if (nodeStatus.getShowcnode() != null) {
            // 第三种流程
            oneStateView.setVisibility(View.VISIBLE);
            // The third flow reuses oneStateView with part of it hidden, and passes true so its
            // fourth step is never set.
            oneStateView.hideView();
            setOneListener();
            setOneState(true);
        } else if (nodeStatus.getShowdnode() != null) {
            // 第四种流程
            stateView.setVisibility(View.VISIBLE);
            stateView.hideView();
            setListener();
            setState(true);
        } else if (nodeStatus.getShowenode() != null) {
            // 第五种流程
            otherStateView.setVisibility(View.VISIBLE);
            setOtherListener();
            setOtherState();
        }
    }

    /**
     * 设置第一个状态
     */
    private void setAstate() {
        // "flag" marks a step as current (0) and "done" marks it as finished (1); any other value
        // leaves the step unchanged.
        if ("flag".equals(nodeStatus.getAnode())) {
            stateView.setFirstState(0);
        } else if ("done".equals(nodeStatus.getAnode())) {
            stateView.setFirstState(1);
        }
    }

    /**
     * 设置第三个状态
     */
    private void setCstate() {
        // Each later node re-marks every earlier step as finished, so whichever node is set last
        // in setState decides the final picture.
        if ("flag".equals(nodeStatus.getCnode())) {
            stateView.setFirstState(1);
            stateView.setSecondState(1);
            stateView.setThirdState(0);
        } else if ("done".equals(nodeStatus.getCnode())) {
            stateView.setFirstState(1);
            stateView.setSecondState(1);
            stateView.setThirdState(1);
        }
    }

    /**
     * 设置第四个状态
     */
    private void setDstate(boolean hideD) {
        // With hideD true the D node is ignored entirely, matching the hidden fourth step.
        if (!hideD) {
            if ("flag".equals(nodeStatus.getDnode())) {
                stateView.setFirstState(1);
                stateView.setSecondState(1);
                stateView.setThirdState(1);
                stateView.setFourthState(0);
            } else if ("done".equals(nodeStatus.getDnode())) {
                stateView.setFirstState(1);
                stateView.setSecondState(1);
                stateView.setThirdState(1);
                stateView.setFourthState(1);
            }
        }
    }

    /**
     * 设置第五个状态
     */
    private void setEstate(boolean hideD) {
        // Only "done" is handled for E; an E value of "flag" changes nothing.
        if ("done".equals(nodeStatus.getEnode())) {
            stateView.setFirstState(1);
            stateView.setSecondState(1);
            stateView.setThirdState(1);

            if (!hideD) {
                stateView.setFourthState(1);
            }

            stateView.setFifthState();
        }
    }

    /**
     * 设置StateView的状态
     */
    private void setState(boolean hideD) {
        // Order matters because each setter overwrites earlier steps: if Anode is "flag", the
        // first step becomes 0, but a Cnode of "done" later resets it to 1.
        setAstate();
        setBstate();
        setCstate();
        setDstate(hideD);
        setEstate(hideD);
    }

    /**
     * 设置第二个状态
     */
    private void setBstate() {
        if ("flag".equals(nodeStatus.getBnode())) {
            stateView.setFirstState(1);
            stateView.setSecondState(0);
        } else if ("done".equals(nodeStatus.getBnode())) {
            stateView.setFirstState(1);
            stateView.setSecondState(1);
        }
    }

    /**
     * The first step is always marked finished, and only the B, C and D nodes are read; for D only
     * "done" counts, and it sets the fourth step.
     */
    private void setOtherState() {
        otherStateView.setFirstSate(1);
        if ("flag".equals(nodeStatus.getBnode())) {
            otherStateView.setFirstSate(1);
            otherStateView.setSecondState(0);
        } else if ("done".equals(nodeStatus.getBnode())) {
            otherStateView.setFirstSate(1);
            otherStateView.setSecondState(1);
        }

        if ("flag".equals(nodeStatus.getCnode())) {
            otherStateView.setFirstSate(1);
            otherStateView.setSecondState(1);
            otherStateView.setThirdState(0);
        } else if ("done".equals(nodeStatus.getCnode())) {
            otherStateView.setFirstSate(1);
            otherStateView.setSecondState(1);
            otherStateView.setThirdState(1);
        }

        if ("done".equals(nodeStatus.getDnode())) {
            otherStateView.setFirstSate(1);
            otherStateView.setSecondState(1);
            otherStateView.setThirdState(1);
            otherStateView.setFourthState();
        }
    }

    /**
     * 设置StateViewOne的第一个状态
     */
    private void setOneStateAnode() {
        if ("flag".equals(nodeStatus.getAnode())) {
            oneStateView.setFirstState(0);
        } else if ("done".equals(nodeStatus.getAnode())) {
            oneStateView.setFirstState(1);
        }
    }

    /**
     * On oneStateView the C node drives the second step, while the B node drives the third.
     */
    private void setOneStateCnode() {
        if ("flag".equals(nodeStatus.getCnode())) {
            oneStateView.setFirstState(1);
            oneStateView.setSecondState(0);
        } else if ("done".equals(nodeStatus.getCnode())) {
            oneStateView.setFirstState(1);
            oneStateView.setSecondState(1);
        }
    }

    /**
     * Runs after setOneStateCnode in setOneState, so a B value overrides C; for example, Cnode
     * "flag" sets the second step to 0, then Bnode "done" sets it back to 1 and sets the third
     * step to 1.
     */
    private void setOneStateBnode() {
        if ("flag".equals(nodeStatus.getBnode())) {
            oneStateView.setFirstState(1);
            oneStateView.setSecondState(1);
            oneStateView.setThirdState(0);
        } else if ("done".equals(nodeStatus.getBnode())) {
            oneStateView.setFirstState(1);
            oneStateView.setSecondState(1);
            oneStateView.setThirdState(1);
        }
    }

    private void setOneStateDnode(boolean hideD) {
        if (!hideD) {
            if ("flag".equals(nodeStatus.getDnode())) {
                oneStateView.setFirstState(1);
                oneStateView.setSecondState(1);
                oneStateView.setThirdState(1);
                oneStateView.setFourthState(0);
            } else if ("done".equals(nodeStatus.getDnode())) {
                oneStateView.setFirstState(1);
                oneStateView.setSecondState(1);
                oneStateView.setThirdState(1);
                oneStateView.setFourthState(1);
            }
        }
    }

    private void setOneStateEnode(boolean hideD) {
        if ("done".equals(nodeStatus.getEnode())) {
            oneStateView.setFirstState(1);
            oneStateView.setSecondState(1);
            oneStateView.setThirdState(1);

            if (!hideD) {
                oneStateView.setFourthState(1);
            }
            oneStateView.setFifthState();
        }
    }


    /**
     * The call order A, C, B, D, E is what lets later nodes overwrite earlier steps; reordering it
     * changes which status wins.
     */
    private void setOneState(boolean hideD) {
        setOneStateAnode();
        setOneStateCnode();
        setOneStateBnode();
        setOneStateDnode(hideD);
        setOneStateEnode(hideD);
    }

    /**
     * Images change only for "ok", or "wait" for the photo; any other value, or a null editStatus,
     * keeps whatever the layout set.
     */
    private void setBackImg() {
        if (editStatus != null) {
            if ("ok".equals(editStatus.getPersonaleditstatus())) {
                maintenanceImg.setImageResource(R.mipmap.btn_personalinfo_finish);
            }

            if ("ok".equals(editStatus.getHealtheditstatus())) {
                subscriptionImg.setImageResource(R.mipmap.btn_appointment_finish);
            }

            if ("wait".equals(editStatus.getPhotoeditstatus())) {
                uploadImg.setImageResource(R.mipmap.btn_photo_inproceed);
            } else if ("ok".equals(editStatus.getPhotoeditstatus())) {
                uploadImg.setImageResource(R.mipmap.btn_photo_finish);
            }
        }
    }

    /**
     * 设置欢迎语
     */
    private void setWelcome() {
        String name = emailEntity.getUsername();
        if (TextUtils.isEmpty(name)) {
            // Falls back to the stored mask name when the reply has no user name.
            name = SharePreferenceManager.getMaskName(context);
        }
        String welcome = "您好 , " + name + " ! 欢迎加入示例公司。\n请您在到岗前尽快完成以下事项 , 谢谢 !";
        String s = String.format(getString(R.string.str_welcomeactivity_welcome_title), name);
        // 要设置不同颜色的开始位置和结束位置
        int start = s.indexOf(" ") + 2;
        int end = s.indexOf("!");
        SpannableStringBuilder style = new SpannableStringBuilder(s);
        // With EXCLUSIVE_INCLUSIVE, text inserted at the span's end takes the colour, but text
        // inserted at its start does not.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#6e91e1")), start, end, Spannable
                .SPAN_EXCLUSIVE_INCLUSIVE);
        welcomeTV.setText(style);
    }


    /**
     * 处理按钮的点击事件
     */
    @OnClick({R.id.layout_maintenance, R.id.layout_upload, R.id.layout_subscription})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.layout_maintenance:
                // 跳转到信息维护页面
                intent = new Intent(this, MeInformationActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_upload:
                // 上传照片
                intent = new Intent(this, PictureActivity.class);
                // Passes the photo edit status to the photo screen, or null if the welcome data
                // has not arrived yet.
                intent.putExtra("state", editStatus != null ? editStatus.getPhotoeditstatus() : null);
                startActivity(intent);
                break;
            case R.id.layout_subscription:
                // 预约
                if (editStatus != null && editStatus.getHealtheditstatus() == null) {
                    ToastUtils.showToast(getString(R.string.str_welcomeactivity_cant_yu));
                } else {
                    intent = new Intent(this, OrderActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
