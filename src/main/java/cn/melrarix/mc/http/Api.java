/*
 * Static gateway that sends each call as a form POST through one shared AsyncHttpClient. Every
 * method fills RequestParams and passes them with an endpoint path to post, which appends the path
 * to a base URL and hands the reply to the given HttpResponseResult. The base URL is whatever
 * setBaseUrl last stored, or the string resource when none is set. Numeric arguments are converted
 * to strings before sending.
 */
package cn.melrarix.mc.http;

import android.content.Context;

import cn.melrarix.mc.R;
import cn.melrarix.mc.db.bean.FeedbackBean;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 旧版页面（activity.*、io.rong.mc.*）的服务器接口：参数以表单 POST 到服务器地址（R.string.base_url）+接口路径，
 * 返回 {"code":1,"msg":...,"result":...} 交给 HttpResponseResult 处理
 */
public class Api {

	/**
	 * One static client serves every call, so its settings apply to all requests.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();
	private static String sBaseUrl;//测试时可指向别的地址，为空时用R.string.base_url

	public static void setBaseUrl(String baseUrl) {
		sBaseUrl = baseUrl;
	}

	private static void post(Context context, String type, RequestParams params, HttpResponseResult handler) {
		// Each path begins with a slash, so the base URL must not end with one. setBaseUrl(null)
		// returns to the resource value.
		String url = (sBaseUrl != null ? sBaseUrl : context.getString(R.string.base_url)) + type;
		// Passing the context links the request to it, so requests can later be cancelled by
		// context.
		client.post(context, url, params, handler);
	}

	/** 发送验证码 */
	public static void sendCode(Context context, String phone, HttpResponseResult handler) {
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		post(context, "/login/sendVerifyCode", params, handler);
	}

	/** 验证码登录 */
	public static void login(Context context, String phone, String code, HttpResponseResult handler) {
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		// The code goes under the key verify_code, and the phone comes first in this method's
		// parameters.
		params.put("verify_code", code);
		post(context, "/login/ordinaryLogin", params, handler);
	}

	/** 意见反馈 */
	public static void sendFeedback(Context context, FeedbackBean feedback, HttpResponseResult handler) {
		RequestParams params = new RequestParams();
		params.put("user_id", String.valueOf(feedback.user_id));
		params.put("content", feedback.content);
		params.put("theme", feedback.theme);
		post(context, "/ordinaryUser/createFeedBack", params, handler);
	}

	/** 修改昵称、姓名、性别 */
	public static void editUser(Context context, String user_id, String nick_name, String true_name, int sex,
			HttpResponseResult handler) {
		RequestParams params = new RequestParams();
		params.put("id", user_id);
		params.put("nick_name", nick_name);
		params.put("true_name", true_name);
		// sex is sent as its decimal string.
		params.put("sex", String.valueOf(sex));
		post(context, "/ordinaryUser/updateOrdinaryUser", params, handler);
	}

	/** 上传头像 */
	public static void imageUpload(Context context, String user_id, String photo_path, HttpResponseResult handler)
			throws FileNotFoundException {
		RequestParams params = new RequestParams();
		params.put("user_id", user_id);
		// RequestParams checks the file when it is put, so a missing photo_path throws
		// FileNotFoundException before anything is sent; hence the throws clause.
		params.put("avatar_img", new File(photo_path));
		post(context, "/ordinaryUser/uploadUserAvatar", params, handler);
	}

	/** 两城市间的班车 */
	public static void findBusPath(Context context, String start_city_id, String end_city_id,
			HttpResponseResult handler) {
		RequestParams params = new RequestParams();
		params.put("start_city_id", start_city_id);
		params.put("end_city_id", end_city_id);
		post(context, "/ordinaryUser/findBusPath", params, handler);
	}

	/** 邀请手机号为 phone 的好友 */
	public static void sharedUserByApp(Context context, String user_id, String phone, HttpResponseResult handler) {
		RequestParams params = new RequestParams();
		params.put("user_id", user_id);
		params.put("phone", phone);
		post(context, "/ordinaryUser/inviteFriend", params, handler);
	}

	/** 用户关注的司机列表 */
	public static void getMyAttention(Context context, String user_id, HttpResponseResult handler) {
		RequestParams params = new RequestParams();
		params.put("user_id", user_id);
		post(context, "/ordinaryUser/findMyAttention", params, handler);
	}

	/** 司机信息 */
	public static void findDriveInfo(Context context, String driver_id, HttpResponseResult handler) {
		RequestParams params = new RequestParams();
		params.put("driver_id", driver_id);
		post(context, "/ordinaryUser/findDriveInfo", params, handler);
	}

	/** 司机的车辆信息 */
	public static void findBusInfo(Context context, long driver_id, HttpResponseResult handler) {
		RequestParams params = new RequestParams();
		// driver_id is a long here but a String in findDriveInfo; both reach the server as the
		// same decimal text.
		params.put("driver_id", String.valueOf(driver_id));
		post(context, "/ordinaryUser/findBusInfo", params, handler);
	}

	/** 关注司机 */
	public static void addDriveFriend(Context context, String user_id, String driver_id, long route_id,
			HttpResponseResult handler) {
		RequestParams params = new RequestParams();
		params.put("user_id", user_id);
		params.put("driver_id", driver_id);
		// route_id is a long, converted to decimal text like driver_id in findBusInfo.
		params.put("route_id", String.valueOf(route_id));
		post(context, "/ordinaryUser/addDriveFriend", params, handler);
	}

	/** 重新获取融云 token */
	public static void getRongIMToken(Context context, String user_id, HttpResponseResult handler) {
		RequestParams params = new RequestParams();
		params.put("user_id", user_id);
		post(context, "/ordinaryUser/getRongIMToken", params, handler);
	}
}
