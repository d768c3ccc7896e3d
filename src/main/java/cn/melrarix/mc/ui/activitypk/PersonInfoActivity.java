/*
 * Profile screen that displays and edits the current user's phone, avatar, nickname, real name and
 * gender. initData creates a PersonInfoPresenter with this activity as its view; the presenter
 * pushes values back through the PersonInfoViewInter setters and reads the typed names through
 * getTrueName and getNickName. Clicks on the gender row and the save button reach onViewClick,
 * which opens the gender dialog or asks the presenter to send the update.
 */
package cn.melrarix.mc.ui.activitypk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melrarix.mc.BaseActivity;
import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.imageloader.ImageLoaderAbs;
import cn.melrarix.mc.ui.Presenterpk.PersonInfoPresenter;
import cn.melrarix.mc.ui.uiviewpk.PersonInfoViewInter;
import cn.melrarix.mc.view.dialog.GenderDialogView;

public class PersonInfoActivity extends BaseActivity implements PersonInfoViewInter {

    private ImageView person_info_image;
    private TextView person_info_phone;
    private EditText person_info_name;
    private EditText person_info_truename;
    private TextView person_info_gender;
    private Button person_info_save;
    private PersonInfoPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.person_info_view;
    }


    @Override
    protected void initView() {
        settoolbarTitle(R.string.person_data);
        settoolbarNavigationIcon(R.mipmap.ic_left_return);
        person_info_image = (ImageView) findViewById(R.id.person_info_image);
        person_info_phone = (TextView) findViewById(R.id.person_info_phone);
        person_info_name = (EditText) findViewById(R.id.person_info_name);
        person_info_truename = (EditText) findViewById(R.id.person_info_truename);
        person_info_gender = (TextView) findViewById(R.id.person_info_gender);
        person_info_save = (Button) findViewById(R.id.person_info_save);
        // Both clicks are told apart in onViewClick by view id.
        person_info_save.setOnClickListener(this);
        person_info_gender.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // onViewClick and the gender dialog callbacks use presenter without a null check, so they
        // depend on this having run.
        presenter = new PersonInfoPresenter(this,this);
        presenter.initData();
    }

    @Override
    public void onClickLeftMenu() {
        super.onBackPressed();
    }

    public static Intent getIntent(Activity activity) {
        return new Intent(activity, PersonInfoActivity.class);
    }

    @Override
    protected void onViewClick(int key) {
        super.onViewClick(key);
        switch (key) {
            case R.id.person_info_gender:  //性别选择
                showSexDialog();
                break;

            case R.id.person_info_save:  //保存
                presenter.httpupdateUser();
                break;
        }
    }

    /**
     * The dialog's confirm listener picks female (code 2) and its cancel listener picks male (code
     * 1); each passes the code with its label to the presenter and closes the dialog if it is
     * still showing.
     */
    public void showSexDialog() {
        GenderDialogView dialog = new GenderDialogView(this);
        dialog.showDialog(new GenderDialogView.OnDialogClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                presenter.setSex(2, "女");
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        }, new GenderDialogView.OnDialogCancelClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                presenter.setSex(1, "男");
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        });
    }

    /**
     * Like the other string setters here, an empty or null value leaves the current text in place.
     */
    @Override
    public void setphone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            person_info_phone.setText(phone);
        }
    }

    @Override
    public void setName(String name) {
        if (!TextUtils.isEmpty(name)) {
            person_info_truename.setText(name);
        }
    }

    @Override
    public void setNickName(String nickname) {
        if (!TextUtils.isEmpty(nickname)) {
            person_info_name.setText(nickname);
            // Moves the cursor to the end of the filled-in nickname, for example index 5 for a
            // five-character name.
            person_info_name.setSelection(nickname.length());
        }
    }

    @Override
    public void setGender(int sex) {
        // Only positive codes change the label: 1 shows male, any other positive value shows
        // female, and 0 or below keeps the current text.
        if (sex > 0) {
            person_info_gender.setText(sex == 1 ? getString(R.string.male) : getString(R.string.female));
        }
    }

    @Override
    public void setGender(String sex) {
        if (!TextUtils.isEmpty(sex)) {
            person_info_gender.setText(sex);
        }
    }

    @Override
    public String getTrueName() {
        // Trimmed so leading or trailing spaces typed by the user are dropped; the result may be
        // empty.
        return person_info_truename.getText().toString().trim();
    }

    @Override
    public String getNickName() {
        return person_info_name.getText().toString().trim();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPhoto(String imgUri) {
        if (!TextUtils.isEmpty(imgUri)) {
            ImageLoaderAbs.getInstance().displayImage(imgUri, person_info_image);
        } else {
            // With no image address, a rounded default avatar is shown instead of leaving the
            // previous image in place.
            ImageLoaderAbs.getInstance().roundDisplayImageSmall(180, "", person_info_image, R.mipmap.ic_avatar_default);
        }
    }
}
