/*
 * Shows whether a WeChat account is bound to the user and lets the one button either bind or
 * unbind it. Each time the screen resumes, the presenter is asked to look up the binding. The
 * updateUIBound and updateUIUnbound callbacks set isBinded, the button label and the avatar, and
 * cache the nickname and account id. A click then takes one of two paths: it asks the presenter to
 * start binding, or it shows a confirmation dialog and passes the cached id to the presenter's
 * unbind request.
 */
package cn.melrarix.mc.ui.Fragment.person.activitypk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.imageloader.ImageLoaderAbs;
import cn.melrarix.mc.framework.swipeBack.app.SwipeBackActivity;
import cn.melrarix.mc.ui.Fragment.person.modelpk.WXAccountBean;
import cn.melrarix.mc.ui.Fragment.person.presenterpk.CreateWXPresenter;
import cn.melrarix.mc.ui.Fragment.person.uiviewpk.CreatewxInter;
import cn.melrarix.mc.view.dialog.DialogView;

public class CreateWeixinAccActivity extends SwipeBackActivity implements CreatewxInter {

    private CreateWXPresenter presenter;
    private Button bt_my_webchat_add;
    private ImageView iv_my_webchat_img;
    private TextView tv_my_wxAccount_nickname, tv_my_wxAccount_info;
    /**
     * Starts false, so a click before the first lookup answers is treated as a bind request.
     */
    private boolean isBinded = false;
    private String nickname;
    /**
     * Kept from the last bound response and handed to the unbind request; the unbound callback
     * never resets it.
     */
    private String wxAccountId;

    @Override
    protected void onResume() {
        super.onResume();
        // Repeated on every resume, so the bound state is read again whenever this screen returns
        // to the foreground.
        presenter.httpFindWXAssociat();
    }

    public static Intent getIntent(Activity act) {
        return new Intent(act, CreateWeixinAccActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_weixin_acc;
    }

    @Override
    protected void initView() {
        setToolbarTitle(R.string.title_create_weixin_acc);
        setToolbarNavigationIcon(R.drawable.ic_left_return);
        tv_my_wxAccount_info = (TextView) findViewById(R.id.tv_my_wxAccount_info);
        tv_my_wxAccount_nickname = (TextView) findViewById(R.id.tv_my_wxAccount_nickname);
        iv_my_webchat_img = (ImageView) findViewById(R.id.iv_my_webchat_img);
        bt_my_webchat_add = (Button) findViewById(R.id.bt_my_webchat_add);
        // The activity itself is the listener; onClick below handles the button.
        bt_my_webchat_add.setOnClickListener(this);
        // onResume dereferences presenter, so it has to be assigned here before the first resume.
        presenter = new CreateWXPresenter(this, this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_my_webchat_add:
                // The flag comes from the most recent lookup callback, so the same button toggles
                // between unbinding and binding.
                if (isBinded == true) {
                    showUnBindWXDialog();
                } else {
                    presenter.toGetWeixinSubmit();
                }

                break;
        }
    }


    @Override
    public void onClickLeftMenu() {
        super.onBackPressed();
    }

    @Override
    public void updateUIBound(WXAccountBean wxAccountBean) {
        isBinded = true;
        bt_my_webchat_add.setText("解除绑定");
        bt_my_webchat_add.setVisibility(View.VISIBLE);
        String nick_name = wxAccountBean.getNick_name();
        // An empty nickname or id leaves the earlier cached value in place rather than clearing
        // it.
        if (!TextUtils.isEmpty(nick_name)) {
            nickname = nick_name;
            tv_my_wxAccount_nickname.setText(nick_name);
        }
        String associat_account_id = wxAccountBean.getAssociat_account_id();
        if (!TextUtils.isEmpty(associat_account_id)) {
            wxAccountId = associat_account_id;
        }
        String head_img = wxAccountBean.getHead_img();
        // Passes 5 and the add-image drawable together with the head image URL, which may be
        // empty.
        ImageLoaderAbs.getInstance().roundDisplayImageSmall(5, head_img, iv_my_webchat_img, R.drawable.ic_add_weixin_img);
    }

    @Override
    public void updateUIUnbound() {
        isBinded = false;
        bt_my_webchat_add.setText("绑定");
        // Only the label is reset; the cached nickname and wxAccountId fields keep their old
        // values.
        tv_my_wxAccount_nickname.setText("未绑定");
        // Reloads the avatar with an empty URL and the same drawable used in the bound case, so
        // the previous head image does not stay on screen.
        ImageLoaderAbs.getInstance().roundDisplayImageSmall(5, "", iv_my_webchat_img, R.drawable.ic_add_weixin_img);
        bt_my_webchat_add.setVisibility(View.VISIBLE);
    }


    public void showUnBindWXDialog() {
        DialogView dialog = new DialogView(CreateWeixinAccActivity.this);
        dialog.showDialog("解除绑定", "确定解除绑定微信昵称:" + nickname + "?", "确定", new DialogView.OnDialogClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                // The dialog is closed before the request starts, so a slow unbind does not leave
                // it open.
                dialog.dismiss();
                // Unbinds using the id cached by updateUIBound; if no bound response has supplied
                // an id, this is null.
                presenter.httpUnBindWXAccount(wxAccountId);
            }
        });
    }

    @Override
    public void showToastMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
