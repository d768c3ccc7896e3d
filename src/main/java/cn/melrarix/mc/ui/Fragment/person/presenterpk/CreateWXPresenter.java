/*
 * Manages linking a WeChat account to the user. It asks CreateWXMo whether a link exists, asks it
 * to remove one, and starts the WeChat authorization request through the WeChat SDK. The
 * constructor registers the presenter as the model's OnWithWXAccount listener, so each model
 * outcome comes back through the callbacks below. Those callbacks turn each outcome into a bound,
 * unbound or toast update on the CreatewxInter view.
 */
package cn.melrarix.mc.ui.Fragment.person.presenterpk;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.melrarix.mc.R;
import cn.melrarix.mc.ui.Fragment.person.modelpk.CreateWXMo;
import cn.melrarix.mc.ui.Fragment.person.modelpk.WXAccountBean;
import cn.melrarix.mc.ui.Fragment.person.uiviewpk.CreatewxInter;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class CreateWXPresenter implements CreateWXMo.OnWithWXAccount {
    private Context context;
    private CreateWXMo mo;
    private CreatewxInter inter;

    public CreateWXPresenter(Context context, CreatewxInter inter) {
        this.inter = inter;
        this.context = context;
        mo = new CreateWXMo(context);
        mo.setOnWithWXAccount(this);
    }

    public void httpFindWXAssociat() {
        mo.httpFindWXAssociat();
    }

    public void httpUnBindWXAccount(String unionid) {

        // A null or empty unionid sends no request and gives the view no feedback.
        if (!TextUtils.isEmpty(unionid)) {
            mo.httpUNBindWXAssociat(unionid);
        }
    }

    public void toGetWeixinSubmit() {
        IWXAPI api;

        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        // Without the WeChat client installed, only a toast is shown and no authorization request
        // is sent.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, context.getString(R.string.toast_not_wechat_client), Toast.LENGTH_SHORT).show();
            return;
        } else {
            api.registerApp("YOUR_WECHAT_APP_ID");
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The state value travels with the request and comes back with the authorization
            // response.
            req.state = "wechat_qm_wx_login";
            api.sendReq(req);
        }
    }


    @Override
    public void onBindWX(WXAccountBean bean) {
        inter.updateUIBound(bean);
    }

    @Override
    public void onUnBindWX() {
        inter.updateUIUnbound();
    }

    @Override
    public void onCheckBindWXFailure() {
        inter.showToastMsg("查询微信账户失败");
    }

    /**
     * Ends in the same unbound view update as onUnBindWX.
     */
    @Override
    public void onToUnBindWX() {
        inter.updateUIUnbound();
    }

    @Override
    public void onToUnBindWXFailure() {
        inter.showToastMsg("解绑微信账户失败");
    }
}
