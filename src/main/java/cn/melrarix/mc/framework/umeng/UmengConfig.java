/*
 * Holds the string keys for analytics event counts; values starting with page_ name page views,
 * values starting with button_ name taps, and the tab_ and activity_ keys belong to older screens.
 */
package cn.melrarix.mc.framework.umeng;

public class UmengConfig {

	/**
	 * Every field here is public static but not final, so any caller can reassign an identifier
	 * and change what all later readers get.
	 */
	public static String UMENG_ORDER_COMMIT = "button_order_pay_num";
	public static String UMENG_PAY_SUCCESS_NUM = "return_pay_success_num";
	public static String UMENG_PAGE_ODER_TIMES = "page_paid_order_num";
	public static String UMENG_RED_PACKET_PRESS_NUM = "button_red_envelope_num";
	public static String UMENG_TICKET_PAGE_TIMES = "page_ticket_goods_num";
	public static String UMENG_QUERY_ROUTE_TIMES = "button_query_route_num";
	public static String UMENG_TELEPHONE_TIMES = "button_telephone_num";
	public static String UMENG_ROUTE_SHARED_TIMES = "button_route_share_num";
	public static String UMENG_SIGN_TIMES = "button_sign_num";
	public static String UMENG_CUSTOM_ROUTE_TIMES = "page_custom_route_num";
	public static String UMENG_CUSTOM_ROUTE_COMMIT_TIMES = "button_custom_route_num";// 定制线路提交数
	public static String UMENG_SURE_PAY_TIMES = "button_confirm_pay_num";
	public static String UMENG_PAGE_ROUTE_DETAIL_TIMES = "page_route_detail_num";// 线路详情

	// 旧版页面的统计事件
	public static String ON_EVENT_TAB_SEARCH = "tab_search";// 查询
	public static String ON_EVENT_TAB_MESSAGE = "tab_message";// 消息
	public static String ON_EVENT_TAB_PLAY = "tab_play";// 游戏
	public static String ON_EVENT_TAB_MINE = "tab_mine";// 我的
	public static String ON_EVENT_ACTIVITY_LINE_HELLO = "activity_line_hello";// 查询结果里联系司机

}
