/*
 * Lets the signed-in user edit their nickname, real name and gender, then saves them to the server
 * and the local store. initData copies the current user from the user model into the fields. The
 * gender dialog updates the label and the sex field together. On save, validateDate checks that
 * all three texts are filled and saveMyInfo sends them. Only on a successful response does it
 * write the user locally, pass the edited user to RongTest.RefreshPrivateUserInfo and close the
 * screen.
 */
package cn.melrarix.mc.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.melrarix.mc.BaseActivity;
import cn.melrarix.mc.R;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.http.Api;
import cn.melrarix.mc.http.HttpResponseResult;
import cn.melrarix.mc.framework.utils.MatcheUtils;

import io.rong.mc.RongTest;

import java.io.FileNotFoundException;

import org.json.JSONObject;

public class PersonInfoActivity extends BaseActivity{
    private TextView person_info_head,person_info_gender;
    private EditText person_info_name,person_info_truename;
    private String text_name;
    private String text_true_name;
    private String text_gender;
    private Button person_info_save;
    private User user,editedUser;
    /**
     * Gender code kept alongside the label, 1 for male and 2 for female; this code is what gets
     * sent, not the label text.
     */
    private int sex=1;
    private UserModel user_model;

    @Override
    protected int getLayoutId() {
        return R.layout.person_info_view;
    }

    @Override
    protected void initView() {
        super.initView();

        super.setLeftMenu(R.drawable.ic_return_menu_left);
        super.setTitleResouce((R.string.person_data));

        person_info_head= (TextView) findViewById(R.id.person_info_head);
        person_info_name= (EditText) findViewById(R.id.person_info_name);
        person_info_truename= (EditText) findViewById(R.id.person_info_truename);
        person_info_gender= (TextView) findViewById(R.id.person_info_gender);
        person_info_save= (Button) findViewById(R.id.person_info_save);

        person_info_save.setOnClickListener(this);
        person_info_gender.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setUser();
        person_info_head.setText(MatcheUtils.getPassTel(user.getPhone()));
        person_info_name.setText(user.getNick_name());
        // Puts the cursor at the end of the prefilled nickname.
        person_info_name.setSelection(person_info_name.length());
        person_info_truename.setText(user.getTrue_name());
        person_info_gender.setText(user.getSex() != null && user.getSex() == 1 ?getString(R.string.male): getString(R.string.female));
        // Any sex value other than 1, including null, is shown and stored as female (2); for
        // example, a user with sex 0 becomes 2 here.
        sex = user.getSex() != null && user.getSex() == 1 ? 1 : 2;
    }

    @Override
    public void onClickLeftMenu() {
        super.onClickLeftMenu();
        super.onBackPressed();
    }

    /**
     * Returns true only when the nickname, real name and gender label are all non-blank after
     * trimming. It also fills text_name and text_true_name, which the save click reads right
     * after, so it must run before saveMyInfo.
     */
    public boolean validateDate(){

        boolean isNull=false;
        editedUser=new User();

        text_name = person_info_name.getText().toString().trim();
        text_true_name=person_info_truename.getText().toString().trim();
        text_gender=person_info_gender.getText().toString().trim();

        //判断输入值是否为空
        if (!TextUtils.isEmpty(text_name)&&
                !TextUtils.isEmpty(text_true_name)&&
                !TextUtils.isEmpty(text_gender)) {
            isNull=true;

            // editedUser now refers to the same object as user, so the setters below change the
            // current user in memory before the server has answered.
            editedUser=user;

            if(!TextUtils.isEmpty(text_name)){
                editedUser.setNick_name(text_name);
            }
            if(!TextUtils.isEmpty(text_true_name)){
                editedUser.setTrue_name(text_true_name);
            }
            // Sex comes from the field set by initData or by the dialog, not from the label text.
            editedUser.setSex(sex);
        }

        return isNull;

    }

    @Override
    protected void onViewClick(int key) {
        super.onViewClick(key);
        switch (key){

            case  R.id.person_info_gender:
                showSexDialog();
                break;

            case R.id.person_info_save:
                if(validateDate()) {
                    // Uses the trimmed texts captured by validateDate and the numeric sex code.
                    saveMyInfo(String.valueOf(user.getId()), text_name, text_true_name, sex);
                }
                break;
            default:
                break;
        }

    }

    public void setUser(){

        user_model = UserModel.getInstance();
        user=user_model.getCurrentUser();

    }

    public void saveMyInfo(String user_id,final String nick_name,final String true_name,int sex){

        // HttpResponseResult is built with an empty message and false; only onSuccess is
        // overridden here, so other outcomes fall to its default handling.
        Api.editUser(this, user_id, nick_name, true_name, sex, new HttpResponseResult(this, "", false) {
            @Override
            public void onSuccess(String response) {
                // Writes the edited user to the local store only once the server has accepted it.
                saveUserInfo(editedUser);
                Toast.makeText(PersonInfoActivity.this,getString(R.string.save_success),Toast.LENGTH_SHORT).show();

                RongTest.RefreshPrivateUserInfo(editedUser);

                PersonInfoActivity.this.onBackPressed();
            }
        });
    }

    public void saveUserInfo(User editedUser){
        UserModel user_model = UserModel.getInstance();
        user_model.update(editedUser);
    }

    public void photoUpload(String user_id,String photo_path) throws FileNotFoundException {

        Api.imageUpload(this, user_id, photo_path, new HttpResponseResult(this, false) {
            @Override
            public void onSuccess(JSONObject response) {

            }
        });
    }

    /**
     * Dialog with two buttons: the positive one sets female (2) and the negative one sets male
     * (1). Each updates the label and the sex field together, so the two stay consistent.
     */
    public void showSexDialog(){
        AlertDialog.Builder builder= new AlertDialog.Builder(this);
        builder.setPositiveButton(getResources().getText(R.string.female), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                person_info_gender.setText(getResources().getText(R.string.female));
                sex=2;
            }
        });

        builder.setNegativeButton(getResources().getText(R.string.male), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                person_info_gender.setText(getResources().getText(R.string.male));
                sex=1;
            }
        });

        builder.create().show();
    }


}
