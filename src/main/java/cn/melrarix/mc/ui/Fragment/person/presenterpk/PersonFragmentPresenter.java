/*
 * Connects the personal page view to PersonFragmentMo. Each request method is gated on the model's
 * login check and does nothing when logged out. Results come back through the
 * OnPersonFragmentListener callbacks registered in the constructor. These push the refreshed user,
 * the WeChat nickname or the extra info into the PersonFragmentInter view.
 */
package cn.melrarix.mc.ui.Fragment.person.presenterpk;

import android.content.Context;

import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;
import cn.melrarix.mc.ui.Fragment.person.modelpk.PersonFragmentMo;
import cn.melrarix.mc.ui.Fragment.person.modelpk.UserOtherInfoBean;
import cn.melrarix.mc.ui.Fragment.person.uiviewpk.PersonFragmentInter;

public class PersonFragmentPresenter implements PersonFragmentMo.OnPersonFragmentListener {
    private PersonFragmentMo mo;
    private PersonFragmentInter inter;

    public PersonFragmentPresenter(Context context, PersonFragmentInter inter) {
        this.inter = inter;
        mo = new PersonFragmentMo(context);
        mo.setOnPersonFragmentListener(this);
    }

    public void onResume() {
        mo.onResume();
    }

    public User getUser() {
        return mo.getUser();
    }

    /**
     * Reads the user from the model at call time, so the view shows whatever the model currently
     * holds; onUpdateUserInfo repeats this after a refresh.
     */
    public void initViewDatas() {
        inter.initViewDatas(mo.getUser());
    }

    public void httpUpdateUserInfo() {
        if (mo.ifLogined()) {
            mo.httpFindUserById();
        }
    }

    public void httpUserSignIn() {
        if (mo.ifLogined()) {
            mo.httpUserSignIn();
        }
    }

    public void httpFindWXBind() {
        if (mo.ifLogined()) {
            mo.httpFindWXBind();
        }
    }

    public void httpFindUserOthserInfo() {
        if (mo.ifLogined()) {
            LogInfo.d("-------------------------find other info");
            mo.httpFindUserOtherInfo();
        }
    }

    @Override
    public void onUpdateUserInfo() {
        inter.initViewDatas(mo.getUser());
    }

    @Override
    public void onFindWXBindSuccess(String nick) {
        inter.showWXBindMessage(nick);
    }

    @Override
    public void onFindUserOtherInfoSuccess(UserOtherInfoBean bean) {
        inter.updateOtherInfo(bean);
    }

    @Override
    public void onSignInSuccess(String msg) {
        // A successful sign-in first re-requests the extra user info, then shows the server's
        // message and calls setSignInEnable on the view.
        httpFindUserOthserInfo();
        inter.showLongToastMsg(msg);
        inter.setSignInEnable();
    }

    @Override
    public void onSignInFailure(String msg) {
        // The model's msg is ignored and a fixed toast is shown instead.
        inter.showToastMsg("签到失败");
    }
}
