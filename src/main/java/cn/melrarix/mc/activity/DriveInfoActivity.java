/*
 * Shows one driver's profile and vehicle. eventBundle reads the driver id, initView binds the
 * views, and initData fills the header from the locally stored Driver. Vehicle details come from
 * BusModel when a cached row has a nonzero driver id; otherwise they come from a findBusInfo
 * request whose JSON Gson parses. Both paths end in initViewByData, which fills the labels and
 * hands the split image list to LinearBusImage.
 */
package cn.melrarix.mc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melrarix.mc.BaseActivity;
import cn.melrarix.mc.R;
import cn.melrarix.mc.db.DBHelper;
import cn.melrarix.mc.db.bean.BusBean;
import cn.melrarix.mc.database.entity.Driver;
import cn.melrarix.mc.db.model.BusModel;
import cn.melrarix.mc.db.model.DriveModel;
import cn.melrarix.mc.framework.imageloader.ImageLoaderAbs;
import cn.melrarix.mc.http.Api;
import cn.melrarix.mc.http.HttpResponseResult;
import cn.melrarix.mc.framework.utils.MatcheUtils;
import cn.melrarix.mc.view.LinearBusImage;

import com.google.gson.Gson;

import org.json.JSONObject;

public class DriveInfoActivity extends BaseActivity {
	// db
	DriveModel driveModel;
	// 要展示的司机id
	long drive_id;
	private LinearBusImage listShowImage;
	// 头像
	private ImageView ivDriveAvatar;
	// 司机名
	private TextView tvDriveName;
	// 载客路线
	private TextView tvBusPathLine;
	// 车牌号
	private TextView tvBusPlateNumber;
	// 车的等级
	private TextView tvBusLevel;
	// 车的类型
	private TextView tvBusType;
	// 车的座位数
	private TextView tvBusSitNumber;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_drive_info;
	}

	@Override
	protected void eventBundle(Bundle bundle) {
		// The id arrives as a string extra, so a missing or non-numeric "driveId" makes parseLong
		// throw.
		drive_id = Long.parseLong(bundle.getString("driveId"));
	}

	@Override
	protected void initView() {
		ivDriveAvatar = (ImageView) findViewById(R.id.iv_drive_portrait);
		tvDriveName = (TextView) findViewById(R.id.tv_drive_name);

		tvBusPathLine = (TextView) findViewById(R.id.tv_bus_path_line);
		tvBusPlateNumber = (TextView) findViewById(R.id.tv_plate_number);
		tvBusLevel = (TextView) findViewById(R.id.tv_bus_level);
		tvBusType = (TextView) findViewById(R.id.tv_bus_type);
		tvBusSitNumber = (TextView) findViewById(R.id.tv_bus_sit_number);
		listShowImage = (LinearBusImage) findViewById(R.id.linear_drive_bus_show);
	}

	@Override
	protected void initData() {
		// 初始化顶部
		driveModel = DBHelper.getDAO(DriveModel.class);
		// The result is used without a null check, so a Driver row with this id must already exist
		// locally.
		Driver driver = driveModel.queryById(String.valueOf(drive_id));
		ImageLoaderAbs.getInstance().roundDisplayImage(100, driver.getHead_img(),
				ivDriveAvatar);
		tvDriveName.setText(driver.getSurname() + getString(R.string.call_master));
		tvBusPathLine.setText(driver.getOften_route());
		// 查车信息
		BusModel busModel = DBHelper.getDAO(BusModel.class);
		// The cached vehicle is looked up with the driver id.
		BusBean busAtt = busModel
				.queryAttachmetnByBusId(String.valueOf(drive_id));
		// A cached row whose driver id is 0 counts as empty and triggers a network fetch instead.
		if (busAtt != null && busAtt.getDrive_id() != 0) {
			initViewByData(busAtt);
		} else {
			httpFindBusInfo();
		}
	}

	
	/**
	 * 查询司机的所有车辆信息
	 */
	private void httpFindBusInfo() {
		Api.findBusInfo(this, drive_id, new HttpResponseResult(this, false) {

			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				// 更新界面
				Gson gson = new Gson();
				// The whole response object maps onto BusBean by field name. The fetched bus is
				// displayed but not written to BusModel here.
				BusBean bus = gson.fromJson(response.toString(), BusBean.class);
				initViewByData(bus);
			};
		});
	}

	/**
	 * A bus_model of 2 shows type_take_way_2; any other value, including 0, shows type_take_way_1.
	 */
	private void initViewByData(BusBean bus) {
		// 车牌号
		tvBusPlateNumber.setText(bus.getBus_num());
		// 车的类型
		tvBusType.setText(bus.getBus_model() == 2 ? getString(R.string.type_take_way_2)
				: getString(R.string.type_take_way_1));
		// 车的队列等级
		int buslevel = bus.getTake_way();
		String level = "";
		// Only take_way 1 and 2 have labels, so any other value leaves the level text empty.
		if (buslevel == 1) {
			level = getString(R.string.type_take_way_level_1);
		} else if (buslevel == 2) {
			level = getString(R.string.type_take_way_level_2);
		}
		tvBusLevel.setText(level);

		// 车的座位数
		tvBusSitNumber.setText(String.valueOf(bus.getSeat_num()));

		// 需要展示的图片
		String imagePath = bus.getBus_img();
		// 展示要显示的图片格式
		setAdapterImage(imagePath);

	}

	/**
	 * 设置要展示的图片
	 * 
	 * @param imagePath
	 */
	private void setAdapterImage(String imagePath) {
		// MatcheUtils.splitShow turns the single stored image string into the array that
		// LinearBusImage displays.
		String[] images = MatcheUtils.splitShow(imagePath);
		listShowImage.setDateImage(images);
	}

	/**
	 * Skips this class's own handling and goes straight to super.onBackPressed.
	 */
	public void onClickLeftMenu(View view) {
		super.onBackPressed();
	}
}
