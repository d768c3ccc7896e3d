/*
 * Drives the invite-a-friend screen. The view calls initDatas once, which creates the countdown
 * and fills in the code, logo and title image. On every edit, textchangeListen enables sharing
 * only for text the model accepts as a phone number. inviteFriend validates again and sends the
 * number with this presenter as callback. A result-object response shows the banner and starts the
 * countdown, while other outcomes only toast. onTimerDestroy cancels the countdown when the screen
 * goes away.
 */
package cn.melrarix.mc.ui.Presenterpk;

import android.content.Context;
import android.os.CountDownTimer;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.ui.uimodelpk.InviteFriendMo;
import cn.melrarix.mc.ui.uiviewpk.InviteFriendViewInter;

public class InviteFriendPresenter extends ResultCallback<Result<String>> {
    private InviteFriendMo inviteFriendMo;
    private InviteFriendViewInter inviteFriendInter;
    private Context context;
    /**
     * Created in initDatas and started only on a result-object response. It is null before
     * initDatas, hence the check in onTimerDestroy.
     */
    private TimeCount timer;

    public InviteFriendPresenter(Context context, InviteFriendViewInter inviteFriendInter) {
        this.context = context;
        inviteFriendMo = new InviteFriendMo(context);
        this.inviteFriendInter = inviteFriendInter;
    }

    public void textchangeListen() {
        if (inviteFriendMo.isPhoneNumber(inviteFriendInter.getNumberText())) {
            inviteFriendInter.setShareButtonState(true, R.drawable.bg_color_button_sure_press);
        } else {
            inviteFriendInter.setShareButtonState(false, R.drawable.person_radius_button_bg1);

        }
    }

    public void initDatas() {
        // The total is 5000 ms and ticks come every 1000 ms, so onTick fires about once a second
        // before onFinish.
        this.timer = new TimeCount(5000, 1000);
        setCodeText();
        setLogo();
        setTitlteImg();
    }

    private void setTitlteImg() {
        inviteFriendInter.setTitleImg();
    }


    private void setCodeText() {
        inviteFriendInter.setCode(inviteFriendMo.getCode());

    }


    private void setLogo() {
        inviteFriendInter.setLogoView();
    }


    public void inviteFriend() {
        // On failure no request is sent and the user is prompted for a phone number.
        if (inviteFriendMo.validate(inviteFriendInter.getNumberText())) {

            // Reads the field again rather than reusing the validated value; both reads return the
            // same trimmed text.
            inviteFriendMo.httpSharedUser(inviteFriendInter.getNumberText(), this);

        } else {

            inviteFriendInter.showToast(R.string.please_input_phone);
        }

    }

    @Override
    public void onResponse(Result<String> response) {
        inviteFriendInter.viewInviteSuccess();
        // Starting here drives ToastTick each second and then ToastFinishAnimation, which hides
        // the banner just shown.
        timer.start();
        inviteFriendInter.showToast(R.string.invite_success);

    }

    /**
     * The code-and-message response and onFailure both show invite_failed, while onError uses
     * invite_error.
     */
    @Override
    public void onResponse(int code, String msg) {
        inviteFriendInter.showToast(R.string.invite_failed);

    }

    @Override
    public void onError(int code, String message) {
        inviteFriendInter.showToast(R.string.invite_error);

    }

    @Override
    public void onFailure(Exception e) {
        inviteFriendInter.showToast(R.string.invite_failed);
    }

    /**
     * 定时器
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            inviteFriendInter.ToastFinishAnimation();
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示

            // Passes the remaining milliseconds unchanged; the view converts them to seconds.
            inviteFriendInter.ToastTick(millisUntilFinished, R.string.shared_toast_show);

        }
    }

    /**
     * Must be called when the owning screen is destroyed so that no tick reaches a dead view.
     */
    public void onTimerDestroy() {
        if (timer != null) {
            timer.cancel();
        }

    }

}
