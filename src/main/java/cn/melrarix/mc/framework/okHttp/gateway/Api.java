/*
 * Declares the asynchronous server calls the app makes. Every method takes a Context first and a
 * ResultCallback last and returns void, so each outcome reaches the caller only through that
 * callback's hooks. Parameters are mostly string ids, plus a few ints, one double, a File and
 * whole bean objects. The callback is passed as a raw type, so the result type a caller receives
 * depends on the generic argument of the ResultCallback subclass it supplies, which is recorded in
 * mType.
 */
package cn.melrarix.mc.framework.okHttp.gateway;

import android.content.Context;

import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.bean.FeedbackBean;
import cn.melrarix.mc.framework.okHttp.ResultCallback;
import cn.melrarix.mc.ui.RouteTeam.launch.CustomRoute;

import java.io.File;

/**
 * 服务器接口，由AbsGateway实现
 */
public interface Api {

    void sendCode(Context context, String phone, ResultCallback callback);
    /**
     * The verification code comes before the phone number here, the reverse of http.Api.login, and
     * both are Strings, so swapped arguments still compile.
     */
    void login(Context context, String vCode, String phone, ResultCallback callback);
    void findUserById(Context context, String user_id, ResultCallback callback);
    void checkVersion(Context context, ResultCallback callback);
    void sendFeedback(Context context, String user_id, FeedbackBean feedback, ResultCallback callback);
    /**
     * Takes the image as a File rather than a path string.
     */
    void updateAvatar(Context context, String user_id, File file, ResultCallback callback);
    void findActiveRoute(Context context, ResultCallback callback);
    void findActiveIndent(Context context, String route_id, ResultCallback callback);
    /**
     * Five Strings follow one another, so their order must match exactly; the compiler won't catch
     * a swap.
     */
    void createUpdatePassenger(Context context, String id, String user_id, String true_name, String phone, String id_card, ResultCallback callback);
    void findCouponList(Context context, String user_id, ResultCallback callback);
    void findOftenLinkMan(Context context, String user_id, ResultCallback callback);
    /**
     * passenger_ids is a single String rather than a list, and three contact fields follow it in
     * the same type.
     */
    void commitIndent(Context context, String user_id, String schedule_id, String passenger_ids, String contact_id, String contact_name, String contact_phone, ResultCallback callback);
    void findPayInfo(Context context, String user_id, String order_id, ResultCallback callback);
    void findIndentInfo(Context context, String order_id, ResultCallback callback);
    /**
     * isBalancePay and pay_mode are plain ints; no constants for their values are declared here.
     */
    void commitPay(Context context, String user_id, String order_id, String coupon_id, int isBalancePay, int pay_mode, ResultCallback callback);
    void httpFindOrderListByStatus(Context context, String user_id, int order_status, ResultCallback callback);
    /**
     * Overloaded by a version that takes a whole User instead of separate fields. The two have
     * different arities, so calls are never ambiguous.
     */
    void httpUpdateOrdinaryUser(Context context, String user_id, String nickname, int sex, ResultCallback callback);
    void httpUpdateOrdinaryUserPhone(Context context, String ordinary_user_id, String phone, String verify_code, ResultCallback callback);
    void httpCancleOrder(Context context, String order_id, ResultCallback callback);
    void httpCountermandPay(Context context, String orderPayDetailId, ResultCallback callback);
    void findMyWallet(Context context, String user_id, ResultCallback callback);
    void deleteOrder(Context context, String order_id, ResultCallback callback);
    void delLinkMan(Context context, String contact_user_id, ResultCallback callback);
    void findWXBindInfo(Context context, String user_id, ResultCallback callback);
    void findWXAccount(Context context, String user_id, ResultCallback callback);
    void createWXAccount(Context context, String user_id, String wxCode, ResultCallback callback);
    void findMoneyDetails(Context context, String user_id, ResultCallback callback);
    void findUserOtherInfo(Context context, String user_id, ResultCallback callback);
    void unbindWXAccount(Context context, String associat_account_id, ResultCallback callback);
    void httpFindCity(Context context, ResultCallback callback);
    void httpSearchRoute(Context context, String start_city_id, String end_city_id, ResultCallback callback);
    /**
     * cash_amt is a double; amounts derived for it can be computed with AmountUtils to keep
     * decimal digits exact.
     */
    void httpApplyCash(Context context, double cash_amt, String associat_account_id, String user_id, ResultCallback callback);
    void httpUserSignIn(Context context, String user_id, ResultCallback callback);
    /**
     * Sends a whole CustomRoute bean instead of separate fields.
     */
    void httpCustomRoute(Context context, CustomRoute customRoute, ResultCallback callback);
    void httpCustomRouteList(Context context, String user_id, ResultCallback callback);
    void httpSelectRouteCityList(Context context, ResultCallback callback);
    /**
     * route_classify is an int, unlike the String city_id beside it.
     */
    void httpQueryRouteById(Context context, String city_id, int route_classify, ResultCallback callback);
    void httpQueryRouteInfo(Context context, String route_id, ResultCallback callback);
    void httpQueryPeopleList(Context context, String route_id, ResultCallback callback);
    void httpQueryBanner(Context context, ResultCallback callback);
    void httpRequestRedPacketResult(Context context, String user_id, ResultCallback callback);
    void httpRequestRefund(Context context, String order_id, ResultCallback callback);
    void httpRequestRefundCommit(Context context, String order_id, ResultCallback callback);
    void httpQueryActive(Context context, ResultCallback callback);
    /**
     * The User-based overload of httpUpdateOrdinaryUser, taking the whole entity.
     */
    void httpUpdateOrdinaryUser(Context context, User user, ResultCallback callback);
    void httpQueryIntegrationDetails(Context context, String user_id, ResultCallback callback);
    void httpGetIntegration(Context context, ResultCallback callback);
    void httpQueryIntegration(Context context, ResultCallback callback);
    void httpInviteFriend(Context context, String user_id, ResultCallback callback);
}
