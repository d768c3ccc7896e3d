/*
 * Implements the invite-a-friend screen's view for InviteFriendPresenter. initView binds the phone
 * field, share button, QR image, code text and an in-layout banner. initData creates the
 * presenter, lets it fill the code, logo and title image, and watches the phone field for edits.
 * The share button sends the invite through the presenter, which calls back to toast and animate
 * the banner. The banner counts down each second, then animates out. onDestroy has the presenter
 * cancel its countdown.
 */
package cn.melrarix.mc.ui.activitypk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melrarix.mc.BaseActivity;
import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.imageloader.ImageLoaderAbs;
import cn.melrarix.mc.ui.Presenterpk.InviteFriendPresenter;
import cn.melrarix.mc.ui.uiviewpk.InviteFriendViewInter;
import cn.melrarix.mc.utils.Config;

public class InviteFriendActivity extends BaseActivity implements InviteFriendViewInter {
    private EditText et_phone;
    private Button bt_share;
    private ImageView share_app_img;
    private ImageView invite_friend_titleimg;
    /**
     * tvToast is a banner inside the layout, separate from the platform Toast used by showToast.
     */
    private TextView tv_code, tvToast;
    private InviteFriendPresenter presenter;


    @Override
    protected int getLayoutId() {
        return R.layout.share_app_view;
    }

    @Override
    protected void initView() {
        settoolbarTitle(R.string.share_makeMoney);
        settoolbarNavigationIcon(R.mipmap.ic_left_return);
        invite_friend_titleimg = (ImageView) findViewById(R.id.invite_friend_titleimg);
        et_phone = (EditText) findViewById(R.id.share_app_et_phone);
        bt_share = (Button) findViewById(R.id.share_app_bt_true);
        share_app_img = (ImageView) findViewById(R.id.share_app_img);
        tv_code = (TextView) findViewById(R.id.share_app_tv_codes);
        tvToast = (TextView) findViewById(R.id.tv_shared_toast);
        bt_share.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        presenter = new InviteFriendPresenter(this, this);
        presenter.initDatas();
        // The watcher is added after the presenter exists, so every callback it triggers has a
        // presenter. The share button keeps its layout state until the first edit.
        watchPhoneText();
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown before teardown so its callbacks stop updating tvToast.
        presenter.onTimerDestroy();
        super.onDestroy();
    }

    public static Intent getIntent(Context activity) {
        return new Intent(activity, InviteFriendActivity.class);
    }


    private void watchPhoneText() {
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            @SuppressLint("ResourceAsColor")
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on each change, so the share button's state follows the text one keystroke
                // at a time.
                presenter.textchangeListen();
            }

            @Override
            @SuppressLint("ResourceAsColor")
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            @SuppressLint("ResourceAsColor")
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onViewClick(int key) {
        super.onViewClick(key);
        switch (key) {
            case R.id.share_app_bt_true:
                // The presenter validates again before sending, independently of the button's
                // enabled state.
                presenter.inviteFriend();
                break;
        }

    }

    @Override
    public void onClickLeftMenu() {
        onBackPressed();
    }

    @Override
    public void setShareButtonState(boolean isable, int backgrondid) {
        // Background and enabled state change together, so the look always matches whether the
        // button can be pressed.
        bt_share.setBackgroundResource(backgrondid);
        bt_share.setEnabled(isable);
    }

    @Override
    public String getNumberText() {
        // Trimmed, so leading or trailing spaces never affect the phone check or the number sent.
        return et_phone.getText().toString().trim();
    }

    @Override
    public void setCode(String code) {
        // setFlags replaces the paint's flags with the underline flag alone before the code is
        // shown.
        tv_code.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_code.setText(code);


    }


    @Override
    public void setLogoView() {

        // The QR image is a bundled resource, not loaded from the network.
        share_app_img.setImageResource(R.mipmap.ic_qr_image);

    }

    @Override
    public void setTitleImg() {
        // The title image is fetched from a configured URL through the shared image loader.
        ImageLoaderAbs.getInstance().displayImage(Config.MESSAGE_ACTIVITY_IMAGE_URL, invite_friend_titleimg);
    }

    @Override
    public void viewInviteSuccess() {
        // The banner is made visible first and then animated with scale_out. It stays visible
        // until ToastFinishAnimation.
        tvToast.setVisibility(View.VISIBLE);
        tvToast.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_out));

    }

    @Override
    public void ToastTick(long millisUntilFinished, int msgid) {
        // msgid is a format string. Integer division shows whole seconds rounded down: for
        // example, 3400 ms remaining shows 3.
        tvToast.setText(getString(msgid, millisUntilFinished / 1000));
    }

    @Override
    public void ToastFinishAnimation() {
        // The scale_in animation starts and the view is hidden in the same call.
        tvToast.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_in));
        tvToast.setVisibility(View.GONE);


    }

    @Override
    public void showToast(int msgid) {
        // Resolves the string id here, so the presenter only deals with resource ids.
        Toast.makeText(this, getString(msgid), Toast.LENGTH_SHORT).show();
    }


}
