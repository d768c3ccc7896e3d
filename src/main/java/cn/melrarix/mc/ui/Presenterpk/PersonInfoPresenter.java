/*
 * Connects the personal-info screen to its model. initData copies phone, nickname, real name, sex
 * and photo from the model's user into the view. setSex records a chosen sex in the model and
 * shows its label. httpupdateUser validates the edited names and sends them with this presenter as
 * the callback. A result-object response makes the model apply the update.
 */
package cn.melrarix.mc.ui.Presenterpk;

import android.content.Context;

import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.ui.uimodelpk.PersonInfoMo;
import cn.melrarix.mc.ui.uiviewpk.PersonInfoViewInter;

public class PersonInfoPresenter extends ResultCallback<Result<String>> {
    private Context context;

    private PersonInfoViewInter personinfoInter;
    private PersonInfoMo personinfoMo;


    public PersonInfoPresenter(Context context, PersonInfoViewInter personinfoInter) {
        this.context = context;
        personinfoMo = new PersonInfoMo();
        this.personinfoInter = personinfoInter;
    }

    /**
     * Calls getUser once per field, so all five values come from whatever the model returns at
     * that moment.
     */
    public void initData() {
        personinfoInter.setphone(personinfoMo.getUser().getPhone());
        personinfoInter.setNickName(personinfoMo.getUser().getNick_name());
        personinfoInter.setName(personinfoMo.getUser().getTrue_name());
        personinfoInter.setGender(personinfoMo.getUser().getSex());
        personinfoInter.setPhoto(personinfoMo.getUser().getHead_img());
    }

    public void setSex(int sex, String strsex) {
        personinfoMo.setSex(sex);
        personinfoInter.setGender(strsex);
    }

    public void httpupdateUser() {
        String nick_name = personinfoInter.getNickName();
        String true_name = personinfoInter.getTrueName();
        // The flag means: 0 when a name is empty, 1 when nothing changed, and any other value lets
        // the request go out.
        int flag = personinfoMo.validate(nick_name, true_name);
        if (flag == 0) {
            personinfoInter.showToast("昵称或姓名不能为空");
        } else if (flag == 1) {
            personinfoInter.showToast("未作修改");
        } else {
            personinfoMo.httpUpdateUser(context, nick_name, true_name, this);
        }

    }


    @Override
    public void onResponse(Result<String> response) {
        // The model's local user is updated only in this response path, not when the request is
        // sent.
        personinfoMo.updateUser();
        personinfoInter.showToast("修改成功");

    }


    @Override
    public void onResponse(int code, String msg) {
        personinfoInter.showToast(msg);

    }

}
