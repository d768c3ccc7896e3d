/*
 * Shows and edits the signed-in user's profile: avatar, masked phone, nickname, gender, ID card,
 * work fields and two three-level addresses. Each onResume reloads the current user from
 * UserModel, builds a fresh PersonInfoPresenter and fills the views. Clicks reach onClickView,
 * which opens an editor activity, the gender dialog, the photo dialog or a city selector. A new
 * avatar goes from camera or gallery through Crop to presenter.updataPicture. An address pick uses
 * the stateSelectCity flag and the cached City fields shared with the lookup helpers, then uploads
 * the user with the shared callback, which saves the user locally on success.
 */
package cn.melrarix.mc.ui.Fragment.person.activitypk;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.melrarix.mc.R;
import cn.melrarix.mc.database.entity.City;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.CityModel;
import cn.melrarix.mc.db.Model.UserModel;
import cn.melrarix.mc.framework.imageloader.ImageLoaderAbs;
import cn.melrarix.mc.framework.okHttp.Result;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.framework.okHttp.gateway.AbsGateway;
import cn.melrarix.mc.framework.swipeBack.app.SwipeBackActivity;
import cn.melrarix.mc.framework.umeng.UmengWrapper;
import cn.melrarix.mc.framework.utils.MatcheUtils;
import cn.melrarix.mc.framework.utils.SystemInfo;
import cn.melrarix.mc.framework.utils.Tools;
import cn.melrarix.mc.framework.widget.cropImage.Crop;
import cn.melrarix.mc.framework.widget.cropImage.CropUtil;
import cn.melrarix.mc.ui.Fragment.person.input.InformationModifyActivity;
import cn.melrarix.mc.ui.Fragment.person.presenterpk.PersonInfoPresenter;
import cn.melrarix.mc.ui.Fragment.person.uiviewpk.PersonInfoViewInter;
import cn.melrarix.mc.ui.entryLogin.LoginActivity;
import cn.melrarix.mc.view.dialog.CitySelectorDialog;
import cn.melrarix.mc.view.dialog.GenderDialogView;
import cn.melrarix.mc.view.dialog.PhotoDialog;

import java.io.File;

/**
 * description:个人资料
 */
public class PersonInfoActivity extends SwipeBackActivity implements PersonInfoViewInter, PhotoDialog.OnSelectPhotoListener, CitySelectorDialog.OnSelectCityValue {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_info_view;
    }

    /**
     * Created again on every onResume, so it always works with the user object loaded there.
     */
    private PersonInfoPresenter presenter;
    private ImageView person_info_image;
    private TextView person_info_phone;
    private TextView person_info_name;
    private TextView person_info_gender;
    private Button bt_exitsign;
    private TableRow tr_change_nickname;
    private TableRow tr_to_change_phone;
    private TableRow tr_change_sex;
    TextView tvIdCard;
    TextView tvHome;
    TextView tvCurAddress;
    TextView tvCompanyAddress;
    TextView tvCompanyPosition;
    TextView tvPositionName;
    /**
     * Cached province, city and district for the present address; once area is set,
     * getPresentCitys returns these without querying CityModel again.
     */
    City area, city, province;
    /**
     * The same three-level cache for the hometown address, used by getHometownCitys.
     */
    City area2, city2, province2;
    /**
     * Edits on this screen change this object in place before it is uploaded and saved.
     */
    private User user;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than once at creation picks up changes made in the editor
        // activities started from this screen when the user comes back.
        user = UserModel.getInstance().getCurrentUser();
        presenter = new PersonInfoPresenter(this, this);
        initViewdatas();
    }

    @Override
    protected void initView() {
        setToolbarTitle(R.string.person_data);
        setToolbarNavigationIcon(R.drawable.ic_left_return);
        person_info_image = (ImageView) findViewById(R.id.person_info_image);
        person_info_phone = (TextView) findViewById(R.id.person_info_phone);
        person_info_name = (TextView) findViewById(R.id.person_info_name);
        person_info_gender = (TextView) findViewById(R.id.person_info_gender);
        bt_exitsign = (Button) findViewById(R.id.fragment_person_bt_exitsigin);
        tr_change_nickname = (TableRow) findViewById(R.id.tr_change_nickname);
        tr_to_change_phone = (TableRow) findViewById(R.id.tr_to_change_phone);
        tr_change_sex = (TableRow) findViewById(R.id.tr_change_sex);

        // The whole row is the click target, so onClickView matches the ll_ row ids, not the tv_
        // text ids.
        tvIdCard = getView(R.id.tv_person_id_card);
        getView(R.id.ll_person_id_card).setOnClickListener(this);
        tvHome = getView(R.id.tv_person_home_address);
        getView(R.id.ll_person_home_address).setOnClickListener(this);
        tvCurAddress = getView(R.id.tv_person_cur_address);
        getView(R.id.ll_person_cur_address).setOnClickListener(this);
        tvCompanyAddress = getView(R.id.tv_person_company_address);
        getView(R.id.ll_person_company_address).setOnClickListener(this);
        tvCompanyPosition = getView(R.id.tv_person_company_position);
        getView(R.id.ll_person_company_position).setOnClickListener(this);
        tvPositionName = getView(R.id.tv_person_position_name);
        getView(R.id.ll_person_position_name).setOnClickListener(this);


        person_info_image.setOnClickListener(this);
        bt_exitsign.setOnClickListener(this);
        tr_change_nickname.setOnClickListener(this);
        tr_to_change_phone.setOnClickListener(this);
        tr_change_sex.setOnClickListener(this);
    }

    public void initViewdatas() {
        //设置头像
        String photopath = user.getHead_img();
        // setPhoto also handles a missing path by showing the default avatar.
        setPhoto(photopath);
        //设置电话号码
        String phone = user.getPhone();
        if (!TextUtils.isEmpty(phone)) {
            // The phone number is shown in the masked form from MatcheUtils.getPassTel.
            person_info_phone.setText(MatcheUtils.getPassTel(phone));
        }
        //设置昵称
        String nickname = user.getNick_name();
        if (!TextUtils.isEmpty(nickname)) {
            person_info_name.setText(nickname);
        }
        //设置性别
        Integer sex = user.getSex();
        // Only 1 shows male, and any other positive value shows female; null or 0 leaves the label
        // unchanged.
        if (sex != null && sex > 0) {
            person_info_gender.setText(sex == 1 ? getString(R.string.male) : getString(R.string.female));
        }
        String idCard = user.getIdcard_no();
        tvIdCard.setText(idCard == null ? "" : idCard);
        String companyName = user.getCompany_name();
        // The company name goes into tvCompanyAddress and the company address into
        // tvCompanyPosition; onClickView opens the editors with the same field-to-row pairing.
        tvCompanyAddress.setText(companyName == null ? "" : companyName);
        String companyAddress = user.getCompany_address();
        tvCompanyPosition.setText(companyAddress == null ? "" : companyAddress);
        String position = user.getProfession();
        tvPositionName.setText(position == null ? "" : position);

        // Each helper returns three strings, so an address that is unset or cannot be resolved
        // shows as "" + "-" + "" + "-" + "", that is "--".
        String[] city = getPresentCitys(user.getPresent_address());
        tvCurAddress.setText(city[0] + "-" + city[1] + "-" + city[2]);
        city = getHometownCitys(user.getHometown_address());
        tvHome.setText(city[0] + "-" + city[1] + "-" + city[2]);

    }

    @Override
    public void onClickLeftMenu() {
        super.onBackPressed();
    }

    /**
     * Carries no extras; everything shown is read from UserModel in onResume.
     */
    public static Intent getIntent(Context activity) {
        return new Intent(activity, PersonInfoActivity.class);
    }

    @Override
    protected void onClickView(int key) {
        super.onClickView(key);
        switch (key) {
            case R.id.person_info_image:
                selectPhoto();
                break;
            case R.id.tr_change_nickname:
                startActivity(ChangeNickNameActivity.getIntent(this));
                break;
            case R.id.tr_change_sex:
                showSexDialog();
                break;
            case R.id.tr_to_change_phone:
                startActivity(ChangePhoneActivity.getIntent(this));
                break;
            case R.id.ll_person_id_card:
                // Passes the current value and a field index to the shared editor screen: 0 here,
                // and 1 to 3 for the work fields below.
                startActivity(InformationModifyActivity.getIntent(this, user.getIdcard_no(), 0));
                break;
            case R.id.ll_person_home_address: {
                // Tells onSelectCityValue which address the dialog result belongs to: 2 means
                // hometown and 1 means present address.
                stateSelectCity = 2;
                String[] city = this.getHometownCitys(user.getHometown_address());
                if (city != null) {
                    CitySelectorDialog dialog = new CitySelectorDialog(this);
                    dialog.setOnSelectCityValue(this);
                    // The selector opens preset to the stored province, city and district names,
                    // which may be empty strings.
                    dialog.showDialog(city[0], city[1], city[2]);
                }
            }
            break;
            case R.id.ll_person_cur_address: {
                stateSelectCity = 1;
                String[] city = this.getPresentCitys(user.getPresent_address());
                if (city != null) {
                    CitySelectorDialog dialog = new CitySelectorDialog(this);
                    dialog.setOnSelectCityValue(this);
                    dialog.showDialog(city[0], city[1], city[2]);
                }
            }
            break;
            case R.id.ll_person_company_address:
                startActivity(InformationModifyActivity.getIntent(this, user.getCompany_name(), 1));
                break;
            case R.id.ll_person_company_position:
                startActivity(InformationModifyActivity.getIntent(this, user.getCompany_address(), 2));
                break;
            case R.id.ll_person_position_name:
                startActivity(InformationModifyActivity.getIntent(this, user.getProfession(), 3));
                break;
            case R.id.fragment_person_bt_exitsigin:
                logout();
                break;
        }

    }

    /**
     * 性别选择框 */
    public void showSexDialog() {
        // The first listener records female (2) and also sets the label right away; the second
        // records male (1) and leaves the label unchanged here.
        GenderDialogView dialog = new GenderDialogView(this);
        dialog.showDialog(new GenderDialogView.OnDialogClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                person_info_gender.setText(getString(R.string.female));
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                presenter.changeSex(2);
            }
        }, new GenderDialogView.OnDialogCancelClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                presenter.changeSex(1);
            }
        });
        dialog.show();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

    }

    /**
     * 设置头像
     */
    @Override
    public void setPhoto(String imgUri) {
        // An empty path is still sent to the loader as "", so the round default avatar replaces
        // any earlier image.
        if (!TextUtils.isEmpty(imgUri)) {
            ImageLoaderAbs.getInstance().
                    roundDisplayImageSmall(
                            180, imgUri, person_info_image, R.drawable.ic_avatar_default
                    );
        } else {
            ImageLoaderAbs.getInstance().
                    roundDisplayImageSmall(180, "", person_info_image, R.drawable.ic_avatar_default);
        }

    }

    /**
     * 设置性别 */
    @Override
    public void updateSex() {
        // Needs user.getSex() to be non-null because it is unboxed to int; 1 shows male and other
        // positive values show female.
        int sex = user.getSex();
        if (sex > 0) {
            person_info_gender.setText(sex == 1 ? getString(R.string.male) : getString(R.string.female));
        }
    }

    // 启动相机Takephoto
    @Override
    public void onTakePhoto() {
        // 检查sd状态
        if (Tools.hasSdcard()) {
            // startCamera may return null, and then nothing is launched; a taken picture comes
            // back under CAMERA_REQUEST_CODE.
            Intent intent = presenter.startCamera();
            if (intent != null)
                startActivityForResult(intent, CAMERA_REQUEST_CODE);
        } else {
            Toast.makeText(PersonInfoActivity.this, "没有sdcard", Toast.LENGTH_SHORT).show();
        }
    }

    // 选取照片
    @Override
    public void onPickPhoto() {
        // The picked image comes back under Crop.REQUEST_PICK and is then cropped.
        Crop.pickImage(this);

    }

    @Override
    public void onCancle() {

    }

    // 选取照片
    public void selectPhoto() {
        PhotoDialog selectPhotoDialog = new PhotoDialog(this, this);
        selectPhotoDialog.show();
    }

    /**
     * Request codes for onActivityResult; a RESULT_REQUEST_CODE result is passed straight to the
     * presenter without cropping.
     */
    public final static int CAMERA_REQUEST_CODE = 1;// 摄像头
    public final static int RESULT_REQUEST_CODE = 2;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Camera and gallery images both go through beginCrop, and
        // the crop result under REQUEST_CROP is then uploaded.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE: {
                    // The presenter works out the photo Uri from the camera result; a null Uri
                    // makes beginCrop do nothing.
                    beginCrop(presenter.startPhotoUri(data));
                }
                break;
                case RESULT_REQUEST_CODE: {
                    if (data != null) {
                        presenter.updataPicture(data, person_info_image);
                    }
                }
                break;
                case Crop.REQUEST_PICK:
                    // Reads the picked Uri from data, so data must be non-null here.
                    beginCrop(data.getData());
                    break;
                case Crop.REQUEST_CROP: {
                    // Turns the crop output Uri into a File before passing it to the presenter for
                    // upload.
                    File file = CropUtil.getFromMediaUri(this, getContentResolver(), Crop.getOutput(data));
                    presenter.updataPicture(file, person_info_image);
                }
                break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // 裁剪照片
    private void beginCrop(Uri source) {
        if (source != null) {
            // Every crop writes to the same cache file named cropped, so each new crop overwrites
            // the last one; asSquare keeps the aspect ratio at 1:1.
            Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
            Crop.of(source, destination).asSquare().start(this);
        }
    }

    /**
     * 退出登录 */
    public void logout() {
        //清除数据库数据
        UserModel.getInstance().deleteAll();
        // Local user data is cleared first. The login screen opens only when the Wi-Fi name is
        // empty or lacks the app_name_wifi string, and this screen closes in both cases.
        String wifiName = SystemInfo.getWifiName(this);
        //极光
        JPushInterface.setAliasAndTags(this, "", null, null);
        //通知umeng用户登出
        UmengWrapper.onProfileSignOff();
        if (TextUtils.isEmpty(wifiName) || !wifiName.contains(getString(R.string.app_name_wifi))) {
            startActivity(LoginActivity.getIntent(this));
        }
        onBackPressed();
    }

    /**
     * Resolves a district code two parent levels up to province, city and district names, caching
     * the three City objects. Once area is cached the argument is ignored; onSelectCityValue
     * relies on this by passing null after setting the fields. A broken link returns three empty
     * strings. For example, if a district's city has no parent_id, area and city stay cached and
     * later calls still return empty strings because province is null.
     */
    private String[] getPresentCitys(String city_id) {
        if (area == null) {
            if (TextUtils.isEmpty(city_id)) {
                return new String[]{"", "", ""};
            }
            area = CityModel.getInstance().getentityBymCode(city_id);
            if (area == null) {
                return new String[]{"", "", ""};
            }
            city = CityModel.getInstance().getentityBymCode(area.getParent_id());
            if (city != null && city.getParent_id() != null) {
                province = CityModel.getInstance().getentityBymCode(city.getParent_id());
            } else {
                return new String[]{"", "", ""};
            }
        }
        if (province == null) {
            return new String[]{"", "", ""};
        }
        return new String[]{province.getCity_name(), city.getCity_name(), area.getCity_name()};
    }

    /**
     * Works like getPresentCitys but uses the separate hometown cache area2, city2 and province2,
     * so the two addresses never overwrite each other's lookups.
     */
    private String[] getHometownCitys(String city_id) {
        if (area2 == null) {
            if (TextUtils.isEmpty(city_id)) {
                return new String[]{"", "", ""};
            }
            area2 = CityModel.getInstance().getentityBymCode(city_id);
            if (area2 == null) {
                return new String[]{"", "", ""};
            }
            city2 = CityModel.getInstance().getentityBymCode(area2.getParent_id());
            if (city2 != null && city2.getParent_id() != null) {
                province2 = CityModel.getInstance().getentityBymCode(city2.getParent_id());
            } else {
                return new String[]{"", "", ""};
            }
        }
        if (province2 == null) {
            return new String[]{"", "", ""};
        }

        return new String[]{province2.getCity_name(), city2.getCity_name(), area2.getCity_name()};
    }

    /**
     * 0 until a selector is opened; a selection while the value is 0 updates no label but still
     * uploads the user.
     */
    int stateSelectCity = 0;
    /**
     * Shared upload callback: on success the local record is replaced with the edited user; on a
     * server error code only the message is shown and nothing is saved locally.
     */
    ResultCallback<Result<String>> callback = new ResultCallback<Result<String>>() {
        @Override
        public void onResponse(Result<String> response) {
            super.onResponse(response);
            UserModel.getInstance().insertOrReplace(user);
        }

        @Override
        public void onResponse(int code, String msg) {
            Toast.makeText(PersonInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onSelectCityValue(City province, City city, City area) {
        // A selection without a district is dropped, so nothing is cached, shown or sent.
        if (area == null) {
            return;
        }
        if (stateSelectCity == 1) {
            this.province = province;
            this.city = city;
            this.area = area;
            // The district's id is stored as the address, and the two parent levels are found
            // again from it on later lookups.
            user.setPresent_address(area.getCity_id());
            String[] citys = getPresentCitys(null);
            tvCurAddress.setText(citys[0] + "-" + citys[1] + "-" + citys[2]);
        } else if (stateSelectCity == 2) {
            this.province2 = province;
            this.city2 = city;
            this.area2 = area;
            user.setHometown_address(area.getCity_id());
            String[] citys = getHometownCitys(null);
            tvHome.setText(citys[0] + "-" + citys[1] + "-" + citys[2]);
        }

        // Sends the whole user object, not only the changed address.
        AbsGateway.getInstance().httpUpdateOrdinaryUser(this, user, callback);
    }
}
