/*
 * Builds HTTP requests for ticketing, routes, payments, wallet, coupons, WeChat binding, sign-in
 * rewards and user profiles, and hands them on to be run. Each endpoint method copies its
 * arguments into a new TreeMap under the server's field names, leaving out optional fields by its
 * own rule. It then calls buildRequest with an endpoint path and passes the resulting Request,
 * with the caller's ResultCallback, to deliveryResult. Building, delivery and file downloads are
 * all abstract, so they belong to the GatewayImp that getInstance creates once and shares. No
 * request state is kept between calls, because each method builds its own map.
 */
package cn.melrarix.mc.framework.okHttp.gateway;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.bean.FeedbackBean;
import cn.melrarix.mc.framework.okHttp.FileStreamCallback;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.ui.RouteTeam.launch.CustomRoute;

import java.io.File;
import java.util.TreeMap;

import okhttp3.Request;

/**
 * Callers go through getInstance instead of constructing a gateway, so all endpoint methods run on
 * one shared GatewayImp.
 */
public abstract class AbsGateway implements Api {

    public Handler mDelivery;
    /**
     * Lazily created singleton: it stays null until the first getInstance call and is never
     * replaced after that.
     */
    private static AbsGateway mInstance;
    public static AbsGateway getInstance() {
        // Locking on the class object makes the null check and the creation one atomic step, so
        // two threads calling at once cannot each build a GatewayImp. The return reads the field
        // after the lock is released, when it is already set.
        synchronized (AbsGateway.class) {
            if (mInstance == null) {
                mInstance = new GatewayImp();
            }
        }
        return mInstance;
    }

    @Override
    public void sendCode(Context context, String phone, ResultCallback callback){
        // A TreeMap keeps keys in sorted order, so the same arguments always give the same field
        // order. Here phone is the only field sent to the verify-code path.
        TreeMap<String, String> mParam = new TreeMap<>();
        mParam.put("phone", phone);
        deliveryResult(context, callback, buildRequest(context, "/login/sendVerifyCode", mParam));
    }

    @Override
    public void login(Context context, String vCode, String phone, ResultCallback callback){
        // The order of the put calls does not matter: the TreeMap always yields phone before
        // verify_code.
        TreeMap<String, String> mParam = new TreeMap<>();
        mParam.put("verify_code", vCode);
        mParam.put("phone", phone);
        deliveryResult(context, callback, buildRequest(context, "/login/ordinaryLogin", mParam));
    }

    @Override
    public void findUserById(Context context, String user_id, ResultCallback callback){
        // TreeMap accepts a null value (it rejects only null keys), so a null user_id still
        // reaches buildRequest, and what happens to it is up to that method.
        TreeMap<String, String> mParam = new TreeMap<>();
        mParam.put("user_id", user_id);
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/findUserInfoById", mParam));
    }

    @Override
    public void checkVersion(Context context, ResultCallback callback){
        // There are no parameters, but an empty map is passed rather than null, so buildRequest
        // always receives a map.
        TreeMap<String, String> mParam = new TreeMap<>();
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/findLatestSoftwareInfo", mParam));
    }

//    /ordinaryUser/createFeedBack
    @Override
    public void sendFeedback(Context context, String user_id, FeedbackBean feedback, ResultCallback callback){
        // content is always added, so feedback must not be null, or getContent throws
        // NullPointerException. theme is optional: when it is null the field is absent rather than
        // empty.
        TreeMap<String, String> mParam = new TreeMap<>();
        mParam.put("user_id", user_id);
        mParam.put("content", feedback.getContent());
        if (feedback.theme != null) {
            mParam.put("theme", feedback.theme);//旧版反馈页选的主题
        }
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/createFeedBack", mParam));
    }

    @Override
    public void updateAvatar(Context context, String user_id, File file, ResultCallback callback){
        // When the file does not exist, the method returns without building a request, so the
        // callback is never called. Callers waiting on it must check the file first.
        if(file.exists()) {
            TreeMap<String, String> mParam = new TreeMap<>();
            mParam.put("user_id", user_id);
            // Only this method uses the five-argument buildRequest, passing the file and the field
            // name avatar_img along with the ordinary user_id field.
            deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/uploadUserAvatar", mParam, "avatar_img", file));
        }
    }

    @Override
    public void findActiveRoute(Context context, ResultCallback callback){
        TreeMap<String, String> mParam = new TreeMap<>();
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/findTravelRoute", mParam));
    }

    @Override
    public void findActiveIndent(Context context, String route_id, ResultCallback callback){
        TreeMap<String, String> mParam = new TreeMap<>();
        mParam.put("route_id", route_id);
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/findTravelRouteInfoById", mParam));
    }

    @Override
    public void createUpdatePassenger(Context context, String id, String user_id, String true_name, String phone, String id_card, ResultCallback callback){
        TreeMap<String, String> mParam = new TreeMap<>();
        // id, phone and id_card are sent only when non-null and non-empty, so null and empty
        // behave alike and the field is left out. user_id and true_name are always put, even when
        // null. The path is the same whether or not an id is given.
        if(!TextUtils.isEmpty(id)){
            mParam.put("id", id);
        }
        mParam.put("user_id", user_id);
        if(!TextUtils.isEmpty(phone)){
            mParam.put("phone", phone);
        }
        if(!TextUtils.isEmpty(id_card)){
            mParam.put("id_card", id_card);
        }
        mParam.put("true_name", true_name);
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/updateOftenPassenger", mParam));
    }

    @Override
    public void findCouponList(Context context, String user_id, ResultCallback callback){
        TreeMap<String, String> mParam = new TreeMap<>();
        mParam.put("user_id", user_id);
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/findTicketCouponByUserId", mParam));
    }

    @Override
    public void findOftenLinkMan(Context context, String user_id, ResultCallback callback){
        TreeMap<String, String> mParam = new TreeMap<>();
        mParam.put("user_id", user_id);
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/findOftenPassengerByUserId", mParam));
    }

    //user_id	下单用户id
    //schedule_id	班次id
    //passenger_ids	同行人id
    //contact_id	联系人id
    //contact_name	联系人姓名
    //contact_phone	联系人电话
    @Override
    public void commitIndent(Context context, String user_id, String schedule_id, String passenger_ids, String contact_id, String contact_name, String contact_phone, ResultCallback callback){
        // Every field is put unconditionally, including contact_id. passenger_ids is a single
        // string, so any joining of several ids has to be done by the caller.
        TreeMap<String, String> mParam = new TreeMap<>();
        mParam.put("user_id", user_id);
        mParam.put("schedule_id", schedule_id);
        mParam.put("passenger_ids", passenger_ids);
        mParam.put("contact_id", contact_id);
        mParam.put("contact_name", contact_name);
        mParam.put("contact_phone", contact_phone);
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/createTicketOrder", mParam));
    }

    @Override
    public void findPayInfo(Context context, String user_id, String order_id, ResultCallback callback){
        TreeMap<String, String> mParam = new TreeMap<>();
        mParam.put("user_id", user_id);
        mParam.put("order_id", order_id);
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/toOrderPay", mParam));
    }

    @Override
    public void findIndentInfo(Context context, String order_id, ResultCallback callback){
        TreeMap<String, String> mParam = new TreeMap<>();
        mParam.put("order_id", order_id);
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/findTicketOrderByOrderId", mParam));
    }

    @Override
    public void commitPay(Context context, String user_id, String order_id, String coupon_id, int isBalancePay, int pay_mode, ResultCallback callback){
        // Both int arguments use -1 as "not given". For example, isBalancePay 0 with pay_mode -1
        // sends isBalancePay=0 and no pay_mode field. coupon_id is dropped when null or empty.
        TreeMap<String, String> mParam = new TreeMap<>();
        mParam.put("user_id", user_id);
        mParam.put("order_id", order_id);
        if(!TextUtils.isEmpty(coupon_id)){
            mParam.put("coupon_id", coupon_id);
        }
        if(isBalancePay!=-1){
            mParam.put("isBalancePay", String.valueOf(isBalancePay));
        }
        if(pay_mode!=-1){
            mParam.put("pay_mode", String.valueOf(pay_mode));
        }
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/orderPay", mParam));
    }

    @Override
    public void httpFindOrderListByStatus(Context context, String user_id, int order_status, ResultCallback callback){
        TreeMap<String, String> mParam = new TreeMap<>();
        // order_status is sent as its decimal text, for example 3 becomes "3". There is no
        // sentinel here, so every value is sent, including 0 and negatives.
        mParam.put("user_id", user_id);
        mParam.put("order_status", String.valueOf(order_status));
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/findTicketOrderList", mParam));
    }

    @Override
    public void httpUpdateOrdinaryUser(Context context, String user_id, String nickname, int sex, ResultCallback callback){
        // The user's id goes under the key id, not user_id, as in the other two methods that post
        // to updateOrdinaryUser. nick_name is left out when null or empty, and sex when it is not
        // positive. For example, sex 0 with an empty nickname sends only id.
        TreeMap<String, String> mParam = new TreeMap<>();
        mParam.put("id", user_id);
        if(!TextUtils.isEmpty(nickname)){
            mParam.put("nick_name", nickname);
        }
        if(sex>0){
            mParam.put("sex", String.valueOf(sex));
        }
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/updateOrdinaryUser", mParam));
    }

    @Override
    public void httpUpdateOrdinaryUserPhone(Context context, String ordinary_user_id, String phone, String verify_code, ResultCallback callback){
        TreeMap<String, String> mParam = new TreeMap<>();
        // All three fields are sent unconditionally, and the user key here is ordinary_user_id
        // rather than user_id or id.
        mParam.put("ordinary_user_id", ordinary_user_id);
        mParam.put("phone", phone);
        mParam.put("verify_code", verify_code);
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/updateOrdinaryUserPhone", mParam));
    }

    @Override
    public void httpCancleOrder(Context context, String order_id, ResultCallback callback){
        TreeMap<String, String> mParam = new TreeMap<>();
        // httpCancleOrder, deleteOrder and httpRequestRefundCommit each send only order_id. Only
        // the path tells them apart, so swapping the path changes what is done to the order.
        mParam.put("order_id", order_id);
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/cancelOrder", mParam));
    }

    @Override
    public void httpCountermandPay(Context context, String orderPayDetailId, ResultCallback callback) {
        TreeMap<String, String> mParam = new TreeMap<>();
        // This key is camelCase, unlike the snake_case keys used elsewhere, and must match what
        // the giveUpPay path reads.
        mParam.put("orderPayDetailId", orderPayDetailId);
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/giveUpPay", mParam));
    }

    @Override
    public void findMyWallet(Context context, String user_id, ResultCallback callback) {
        TreeMap<String, String> mParam = new TreeMap<>();
        mParam.put("user_id", user_id);
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/findAccountByUserId", mParam));
    }

    @Override
    public void deleteOrder(Context context, String order_id, ResultCallback callback) {
        TreeMap<String, String> mParam = new TreeMap<>();
        mParam.put("order_id", order_id);
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/deleteOrder", mParam));
    }

    @Override
    public void delLinkMan(Context context, String contact_user_id, ResultCallback callback) {
        TreeMap<String, String> mParam = new TreeMap<>();
        mParam.put("contact_user_id", contact_user_id);
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/deletePassengerByUserId", mParam));
    }

    @Override
    public void findWXBindInfo(Context context, String user_id, ResultCallback callback) {
        TreeMap<String, String> mParam = new TreeMap<>();
        mParam.put("user_id", user_id);
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/findWXBindInfo", mParam));
    }

    @Override
    public void findWXAccount(Context context, String user_id, ResultCallback callback) {
        TreeMap<String, String> mParam = new TreeMap<>();
        mParam.put("user_id", user_id);
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/findWXAssociatAccount", mParam));
    }

    @Override
    public void createWXAccount(Context context, String user_id, String wxCode, ResultCallback callback) {
        // wxCode is passed through exactly as given, alongside user_id.
        TreeMap<String, String> mParam = new TreeMap<>();
        mParam.put("user_id", user_id);
        mParam.put("wxCode", wxCode);
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/createWXAssociatAccount", mParam));
    }

    @Override
    public void findMoneyDetails(Context context, String user_id, ResultCallback callback) {
        TreeMap<String, String> mParam = new TreeMap<>();
        mParam.put("user_id", user_id);
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/findUserMoneyDetail", mParam));
    }

    @Override
    public void findUserOtherInfo(Context context, String user_id, ResultCallback callback) {
        TreeMap<String, String> mParam = new TreeMap<>();
        mParam.put("user_id", user_id);
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/findUserOtherInfo", mParam));
    }

    @Override
    public void unbindWXAccount(Context context, String associat_account_id, ResultCallback callback) {
        TreeMap<String, String> mParam = new TreeMap<>();
        // Unbinding is keyed only by associat_account_id; no user_id is sent with it.
        mParam.put("associat_account_id", associat_account_id);
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/unbindAssociatAccount", mParam));
    }

    @Override
    public void httpFindCity(Context context, ResultCallback callback) {
        TreeMap<String, String> mParam = new TreeMap<>();
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/findRouteCityInfo", mParam));
    }

    @Override
    public void httpSearchRoute(Context context, String start_city_id, String end_city_id, ResultCallback callback) {
        TreeMap<String, String> mParam = new TreeMap<>();
        // These are the same two city fields that findBusPath sends, but they go to
        // findRouteInfoByCityId.
        mParam.put("start_city_id", start_city_id);
        mParam.put("end_city_id", end_city_id);
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/findRouteInfoByCityId", mParam));
    }

    @Override
    public void httpApplyCash(Context context, double cash_amt, String associat_account_id, String user_id, ResultCallback callback) {
        TreeMap<String, String> mParam = new TreeMap<>();
        // String.valueOf(double) produces Java's double text: 12.5 becomes "12.5", 10 becomes
        // "10.0", and 0.0001 becomes "1.0E-4". The amount is not rounded or formatted here.
        mParam.put("cash_amt", String.valueOf(cash_amt));
        mParam.put("associat_account_id", associat_account_id);
        mParam.put("user_id", user_id);
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/applyCash", mParam));
    }

    @Override
    public void httpUserSignIn(Context context, String user_id, ResultCallback callback) {
        TreeMap<String, String> mParam = new TreeMap<>();
        mParam.put("user_id", user_id);
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/sign", mParam));
    }

    @Override
    public void httpCustomRoute(Context context, CustomRoute customRoute, ResultCallback callback) {
        // A null customRoute sends nothing and never calls the callback. Otherwise user_id,
        // coordinates, addresses, start_date, the estimates and the publisher fields are always
        // put, even when a getter returns null.
        if(customRoute!=null){
            TreeMap<String, String> mParam = new TreeMap<>();
            // id is added only when the route already has a non-empty route id, so both new and
            // existing routes use the same path.
            if(!TextUtils.isEmpty(customRoute.getRoute_id())){
                mParam.put("id", customRoute.getRoute_id());
            }
            mParam.put("user_id", customRoute.getUser_id());
            mParam.put("start_lng", customRoute.getStart_lng());
            mParam.put("start_lat", customRoute.getStart_lat());
            mParam.put("start_address", customRoute.getStart_address());
            mParam.put("start_short_address", customRoute.getStart_short_address());
            mParam.put("end_lng", customRoute.getEnd_lng());
            mParam.put("end_lat", customRoute.getEnd_lat());
            mParam.put("end_address", customRoute.getEnd_address());
            mParam.put("end_short_address", customRoute.getEnd_short_address());
            mParam.put("start_date", customRoute.getStart_date());
            if(!TextUtils.isEmpty(customRoute.getStart_city_name())){
                mParam.put("start_city_name", customRoute.getStart_city_name());
            }
            if(!TextUtils.isEmpty(customRoute.getEnd_city_name())){
                mParam.put("end_city_name", customRoute.getEnd_city_name());
            }
            // return_time is added only when route_type is 2, and any other type leaves it out
            // even if it is set. route_type itself is always sent; for example, type 1 gives
            // route_type=1 and no return_time.
            if(customRoute.getRoute_type() == 2){
                mParam.put("return_time", customRoute.getReturn_time());
            }
            mParam.put("route_type", String.valueOf(customRoute.getRoute_type()));
            mParam.put("estimate_num", String.valueOf(customRoute.getEstimate_num()));
            mParam.put("estimate_money", customRoute.getEstimate_money());
            mParam.put("publisher_name", customRoute.getPublisher_name());
            mParam.put("publisher_phone", customRoute.getPublisher_phone());
            deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/customizedRoute", mParam));
        }
    }

    @Override
    public void httpCustomRouteList(Context context, String user_id, ResultCallback callback) {
        TreeMap<String, String> mParam = new TreeMap<>();
        mParam.put("user_id", user_id);
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/findRouteByUserId", mParam));
    }

    @Override
    public void httpSelectRouteCityList(Context context, ResultCallback callback) {
        TreeMap<String, String> mParam = new TreeMap<>();
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/findCustomizedRouteCityInfo", mParam));
    }

    @Override
    public void httpQueryRouteById(Context context, String city_id, int route_classify, ResultCallback callback) {
        TreeMap<String, String> mParam = new TreeMap<>();
        // city_id is optional. route_classify is sent only when it is exactly 1, so a value of 0
        // or 2 leaves the field out and only classification 1 can be asked for explicitly.
        if(!TextUtils.isEmpty(city_id)){
            mParam.put("city_id", city_id);
        }
        if(route_classify==1){
            mParam.put("route_classify", String.valueOf(route_classify));
        }
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/findCustomizedRouteByCity", mParam));
    }

    @Override
    public void httpQueryRouteInfo(Context context, String route_id, ResultCallback callback) {
        TreeMap<String, String> mParam = new TreeMap<>();
        mParam.put("route_id", route_id);
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/findCustomizedRouteInfoById", mParam));
    }

    @Override
    public void httpQueryPeopleList(Context context, String route_id, ResultCallback callback) {
        TreeMap<String, String> mParam = new TreeMap<>();
        mParam.put("route_id", route_id);
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/findPartakeInfoByRouteId", mParam));
    }

    @Override
    public void httpQueryBanner(Context context, ResultCallback callback) {
        TreeMap<String, String> mParam = new TreeMap<>();
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/findBannerInfo", mParam));
    }

    @Override
    public void httpRequestRedPacketResult(Context context, String user_id, ResultCallback callback) {
        TreeMap<String, String> mParam = new TreeMap<>();
        mParam.put("user_id", user_id);
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/shareRedPacketsSuccess", mParam));
    }

    @Override
    public void httpRequestRefund(Context context, String order_id, ResultCallback callback) {
        TreeMap<String, String> mParam = new TreeMap<>();
        mParam.put("order_id", order_id);
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/findOrderRefundInfo", mParam));
    }

    @Override
    public void httpRequestRefundCommit(Context context, String order_id, ResultCallback callback) {
        TreeMap<String, String> mParam = new TreeMap<>();
        mParam.put("order_id", order_id);
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/orderRefund", mParam));
    }

    @Override
    public void httpQueryActive(Context context, ResultCallback callback){
        // The empty parameter map is built inline here, which has the same effect as the named
        // empty maps in the other methods.
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/findActivityInfo", new TreeMap<String, String>()));
    }

    @Override
    public void httpUpdateOrdinaryUser(Context context, User user, ResultCallback callback){
        // Only id is mandatory. user.getId() is called directly, so user must not be null. Every
        // other field is added only when present.
        TreeMap<String, String> mParam = new TreeMap<>();
        mParam.put("id", String.valueOf(user.getId()));
        if(!TextUtils.isEmpty(user.getNick_name())){
            mParam.put("nick_name", user.getNick_name());
        }
        // getSex is checked for null before the > 0 test because comparing a null Integer would
        // throw NullPointerException when it is unboxed. The && stops at the null check. For
        // example, null or 0 omits sex, while 2 sends "2".
        if(user.getSex()!=null && user.getSex()>0){
            mParam.put("sex", String.valueOf(user.getSex()));
        }
        // Each of these string fields is skipped when null or empty. String.valueOf around a
        // non-null String gives the same text back.
        if(!TextUtils.isEmpty(user.getIdcard_no())){
            mParam.put("idcard_no", String.valueOf(user.getIdcard_no()));
        }
        if(!TextUtils.isEmpty(user.getHometown_address())){
            mParam.put("hometown_address", String.valueOf(user.getHometown_address()));
        }
        if(!TextUtils.isEmpty(user.getPresent_address())){
            mParam.put("present_address", String.valueOf(user.getPresent_address()));
        }
        if(!TextUtils.isEmpty(user.getCompany_name())){
            mParam.put("company_name", String.valueOf(user.getCompany_name()));
        }
        if(!TextUtils.isEmpty(user.getCompany_address())){
            mParam.put("company_address", String.valueOf(user.getCompany_address()));
        }
        if(!TextUtils.isEmpty(user.getProfession())){
            mParam.put("profession", String.valueOf(user.getProfession()));
        }
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/updateOrdinaryUser", mParam));
    }

    @Override
    public void httpQueryIntegrationDetails(Context context, String user_id, ResultCallback callback) {
        TreeMap<String, String> mParam = new TreeMap<>();
        mParam.put("user_id", user_id);
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/findIntegralDetails", mParam));
    }

    @Override
    public void httpGetIntegration(Context context, ResultCallback callback) {
        TreeMap<String, String> mParam = new TreeMap<>();
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/findIntegralItem", mParam));
    }

    @Override
    public void httpQueryIntegration(Context context, ResultCallback callback) {
        TreeMap<String, String> mParam = new TreeMap<>();
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/findIntegralIntroduction", mParam));
    }

    @Override
    public void httpInviteFriend(Context context, String user_id, ResultCallback callback) {
        TreeMap<String, String> mParam = new TreeMap<>();
        mParam.put("user_id", user_id);
        // Only user_id is sent, to findInviteRecord. inviteFriend below also sends a phone and
        // uses a different path.
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/findInviteRecord", mParam));
    }

    // ---------------- 旧版页面（ui.fragment、ui.activitypk、ui.EmptyLogin、ui.EmptyResultShow、view.notice、view.pathLine）的请求

    /** 活动是否开启，结果为1时开启 */
    public void checkedActivity(Context context, String activity_code, ResultCallback callback) {
        TreeMap<String, String> mParam = new TreeMap<>();
        // activity_code is put as given, so a null code still produces a request.
        mParam.put("activity_code", activity_code);
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/checkedActivity", mParam));
    }

    /** 活动公告文字列表 */
    public void findActivityTextShow(Context context, ResultCallback callback) {
        TreeMap<String, String> mParam = new TreeMap<>();
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/findActivityTextShow", mParam));
    }

    /** 用户关注的司机列表 */
    public void getMyAttention(Context context, String user_id, ResultCallback callback) {
        TreeMap<String, String> mParam = new TreeMap<>();
        mParam.put("user_id", user_id);
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/findMyAttention", mParam));
    }

    /** 司机信息 */
    public void findDriveInfo(Context context, String driver_id, ResultCallback callback) {
        TreeMap<String, String> mParam = new TreeMap<>();
        mParam.put("driver_id", driver_id);
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/findDriveInfo", mParam));
    }

    /** 两城市间的班车 */
    public void findBusPath(Context context, String start_city_id, String end_city_id, ResultCallback callback) {
        TreeMap<String, String> mParam = new TreeMap<>();
        // The same two city fields are used as in httpSearchRoute, but sent to findBusPath.
        mParam.put("start_city_id", start_city_id);
        mParam.put("end_city_id", end_city_id);
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/findBusPath", mParam));
    }

    /** 班车线路的途经站点 */
    public void findBusPathLine(Context context, String route_id, ResultCallback callback) {
        TreeMap<String, String> mParam = new TreeMap<>();
        mParam.put("route_id", route_id);
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/findBusPathLine", mParam));
    }

    /** 签到奖励信息（今天是否已签到） */
    public void findSignMoney(Context context, String user_id, ResultCallback callback) {
        TreeMap<String, String> mParam = new TreeMap<>();
        // findSignMoney and findSignByMoney both send only user_id. The path alone decides which
        // endpoint is hit, so swapping them changes the action.
        mParam.put("user_id", user_id);
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/findSignMoney", mParam));
    }

    /** 签到领奖励 */
    public void findSignByMoney(Context context, String user_id, ResultCallback callback) {
        TreeMap<String, String> mParam = new TreeMap<>();
        mParam.put("user_id", user_id);
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/signByMoney", mParam));
    }

    /** 邀请手机号为 phone 的好友 */
    public void inviteFriend(Context context, String user_id, String phone, ResultCallback callback) {
        TreeMap<String, String> mParam = new TreeMap<>();
        // Both fields are always sent. The phone goes to inviteFriend without any format check
        // here.
        mParam.put("user_id", user_id);
        mParam.put("phone", phone);
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/inviteFriend", mParam));
    }

    /** 修改昵称、姓名、性别，为空/0的不修改 */
    public void updateUserInfo(Context context, String user_id, String nick_name, String true_name, int sex, ResultCallback callback) {
        // This is the third method that posts to updateOrdinaryUser, and the only one with a
        // separate true_name parameter. For example, ("7", "", "T", 0) sends id=7 and true_name=T,
        // with no nick_name and no sex.
        TreeMap<String, String> mParam = new TreeMap<>();
        mParam.put("id", user_id);
        if (!TextUtils.isEmpty(nick_name)) {
            mParam.put("nick_name", nick_name);
        }
        if (!TextUtils.isEmpty(true_name)) {
            mParam.put("true_name", true_name);
        }
        if (sex > 0) {
            mParam.put("sex", String.valueOf(sex));
        }
        deliveryResult(context, callback, buildRequest(context, "/ordinaryUser/updateOrdinaryUser", mParam));
    }

    /**
     * Every endpoint method except updateAvatar calls this with a path and a parameter map. How
     * they are encoded into a Request is left to the subclass.
     */
    abstract Request buildRequest(Context context, String path, TreeMap params);

    /**
     * This file-carrying variant is called only by updateAvatar, which passes the field name
     * avatar_img.
     */
    abstract Request buildRequest(Context context, String path, TreeMap<String, String> params, String fileField, File file);

    /**
     * Every endpoint method ends with this call, which pairs the built Request with the caller's
     * callback. What happens afterwards depends on the subclass.
     */
    abstract void deliveryResult(Context context, ResultCallback callback, Request request);

    /**
     * Unlike the other three abstract methods, this one is public, so code outside the package can
     * start a download through the singleton. It takes a full URL rather than a path and parameter
     * map.
     */
    public abstract void httpDownloadTask(String url, FileStreamCallback callback);

}
