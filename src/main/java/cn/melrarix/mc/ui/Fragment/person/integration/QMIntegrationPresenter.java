/*
 * Sends the points screen's network requests through the AbsGateway singleton and hands each
 * parsed result to the IntegrationListener. Each request has its own callback field, so the view
 * never touches the gateway directly. It also sets up the shared RecyclerView and moves the tab
 * cursor.
 */
package cn.melrarix.mc.ui.Fragment.person.integration;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;
import cn.melrarix.mc.ui.Fragment.person.integration.bean.IntegralDetails;
import cn.melrarix.mc.ui.Fragment.person.integration.bean.IntegrationIntroduce;
import cn.melrarix.mc.ui.Fragment.person.integration.bean.IntegrationItems;
import cn.melrarix.mc.ui.Fragment.person.modelpk.SignInfo;
import cn.melrarix.mc.ui.Fragment.person.modelpk.UserOtherInfoBean;
import cn.melrarix.mc.utils.animator.TranslateAnimUtils;
import cn.melrarix.mc.view.dialog.CustomProgressDialog;

import java.util.List;

public class QMIntegrationPresenter {
    IntegrationListener listener;
    Context mContext;
    private TranslateAnimUtils animUtils;//动画工具类

    public QMIntegrationPresenter(Context mContext, IntegrationListener listener) {
        this.mContext = mContext;
        this.listener = listener;
        // Built with 3 positions, the same count as the tab indices 0 to 2 that the activity
        // passes to onClickAll.
        animUtils = new TranslateAnimUtils(mContext, 3);
    }

    protected void onClickAll(TextView tvCursor, int index) {
        animUtils.onSelectedListener(tvCursor, index);
    }

    /**
     * 初始化RecyclerView
     *
     * @param mRecyclerView
     */
    protected void initRecyclerView(RecyclerView mRecyclerView) {
        // Fixed size, a vertical linear layout and default item animations; the activity calls
        // this once before any adapter is set.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * 获取积分记录
     *
     * @param user_id
     */
    public void httpIntegrationDetali(String user_id) {
        AbsGateway.getInstance().httpQueryIntegrationDetails(mContext, user_id, callbackQueryIntegrationDetails);
    }

    /**
     * 兑换积分
     */
    public void httpGetIntegration() {
        AbsGateway.getInstance().httpGetIntegration(mContext, callbackGetIntegration);
    }

    /**
     * 获取积分说明
     */
    public void httpQueryIntegration() {
        AbsGateway.getInstance().httpQueryIntegration(mContext, callbackQueryIntegration);
    }

    /**
     * The three tab callbacks only forward response.getResult() to the listener. A null result is
     * passed on unchanged, and a null listener drops the response.
     */
    ResultCallback<Result<List<IntegralDetails>>> callbackQueryIntegrationDetails = new ResultCallback<Result<List<IntegralDetails>>>() {
        @Override
        public void onResponse(final Result<List<IntegralDetails>> response) {
            if (listener != null) {
                listener.integrationDetailSuccess(response.getResult());
            }
        }
    };
    ResultCallback<Result<List<IntegrationItems>>> callbackGetIntegration = new ResultCallback<Result<List<IntegrationItems>>>() {
        @Override
        public void onResponse(Result<List<IntegrationItems>> response) {
            if (listener != null) {
                listener.integrationItemsSuccess(response.getResult());
            }
        }
    };
    ResultCallback<Result<IntegrationIntroduce>> callbackQueryIntegration = new ResultCallback<Result<IntegrationIntroduce>>() {
        @Override
        public void onResponse(Result<IntegrationIntroduce> response) {
            if (listener != null) {
                listener.integrationIntroduceSuccess(response.getResult());
            }
        }
    };


    /**
     * 获取用户图片地址信息
     *
     * @param user_id
     */
    public void httpGetOther(String user_id) {
        AbsGateway.getInstance().findUserOtherInfo(mContext, user_id, callbackGetOther);

    }

    ResultCallback<Result<UserOtherInfoBean>> callbackGetOther = new ResultCallback<Result<UserOtherInfoBean>>() {
        // One progress dialog per request: onStart shows it and onFinish removes it.
        CustomProgressDialog dialog;

        @Override
        public void onStart() {
            dialog = new CustomProgressDialog(mContext);
            dialog.showDialog();
        }

        @Override
        public void onResponse(Result<UserOtherInfoBean> response) {
            // The sign-in dialog opens only when both the bean and its SignInfo are present;
            // otherwise the request ends with just the progress dialog closing.
            UserOtherInfoBean bean = response.getResult();
            if (bean != null) {
                SignInfo mSignInfo = bean.getSignInfo();
                if (mSignInfo != null) {
                    listener.signInByUser(mSignInfo.getImgUrl());
                }

            }
        }

        @Override
        public void onFinish() {
            // Setting the field to null after dismissing it means the next request's onStart
            // creates a fresh dialog instead of reusing a dismissed one.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }
    };


}
