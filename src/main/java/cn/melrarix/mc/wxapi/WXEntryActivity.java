/*
 * The WeChat SDK delivers its results to this activity, which passes its intent to handleIntent
 * and finishes in both callbacks. Two public static flags tell which share was pending; they are
 * read here and only ever cleared here. They are cleared after any response, so a later response
 * is not taken for the same share.
 */
package cn.melrarix.mc.wxapi;

import android.app.Activity;
import android.os.Bundle;

import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.monitor.Cache;
import cn.melrarix.mc.framework.monitor.CacheConfig;
import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信回调：签到分享成功后通知签到，红包分享成功后领取红包，授权登录成功后绑定微信账户
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    //签到图片分享
    public static boolean WX_STATUS_SHARED = false;
    //订单红包分享
    public static boolean WX_STATUS_SHARED_REDPACKET = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only ERR_OK leads to follow-up requests; cancelled or failed responses just clear the
        // flags and finish.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            if (WX_STATUS_SHARED) {
                Cache.notifyChanged(CacheConfig.SIGN_SUCCESS, 0);
            }
            User user = UserModel.getInstance().getCurrentUser();
            // An auth response carries a one-time code, which is sent with the current user's id
            // to bind the account; with no logged-in user nothing is sent.
            if (resp instanceof SendAuth.Resp && user != null && user.getId() != null) {//微信授权登录：绑定微信账户
                AbsGateway.getInstance().createWXAccount(this, String.valueOf(user.getId()), ((SendAuth.Resp) resp).code,
                        new ResultCallback<Result<String>>() {
                        });
            }
            if (WX_STATUS_SHARED_REDPACKET && user != null && user.getId() != null) {
                AbsGateway.getInstance().httpRequestRedPacketResult(this, String.valueOf(user.getId()),
                        new ResultCallback<Result<String>>() {
                        });
            }
        }
        WX_STATUS_SHARED = false;
        WX_STATUS_SHARED_REDPACKET = false;
        finish();
    }
}
