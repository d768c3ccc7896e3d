package cn.melrarix.mc.ui.Fragment.person.integration;

/**
 * 类说明:积分规则协议类目
 *
 */
public class IntegrationConfigProtocol {
    /**
     * 注册
     */
    static final String ORDINARY_FUNCTION_REGISTER = "10101";
    /**
     * 签到
     */
    public static final String ORDINARY_FUNCTION_SIGN = "10102";
    /**
     * 绑定微信
     */
    public static final String ORDINARY_BIND_WX = "10103";
    /**
     * 完善信息
     */
    public static final String O_UPD_PERSONAL_INFO = "10104";
    /**
     * 用户信息------头像完善
     */
    static final String O_UPD_PERSONAL_INFO_HEAD_IMG = "10104001";
    /**
     * 用户信息------昵称完善
     */
    static final String O_UPD_PERSONAL_INFO_NICK_NAME = "10104002";
    /**
     * 用户信息------性别完善
     */
    static final String O_UPD_PERSONAL_INFO_SEX = "10104003";
    /**
     * 用户信息------身份证完善
     */
    static final String O_UPD_PERSONAL_INFO_IDCARD_NO = "10104004";
    /**
     * 用户信息------籍贯完善
     */
    static final String O_UPD_PERSONAL_INFO_HOMETOWN_ADDRESS = "10104005";
    /**
     * 用户信息------现住址完善
     */
    static final String O_UPD_PERSONAL_INFO_PRESENT_ADDRESS = "10104006";

    /**
     * 用户信息------公司地址完善
     */
    static final String O_UPD_PERSONAL_INFO_COMPANY_ADDRESS = "10104007";
    /**
     * 用户信息------公司名称完善
     */
    static final String O_UPD_PERSONAL_INFO_COMPANY_NAME = "10104008";

    /**
     * 用户信息------职业完善
     */
    static final String O_UPD_PERSONAL_INFO_PROFESSION = "10104009";

    /**
     * 分享新用户
     */
    public static final String ORDINARY_FUNCTION_SHARE_NEW_USER = "10105";
    //-----------------------------------申授权-------------------------------------------------------
    /**
     * 支付成功
     */
    static final String ORDINARY_FUNCTION_ORDER_PAY_SUCCESS = "10201";
    /**
     * 红包被领
     */
    static final String ORDINARY_FUNCTION_SHARE_RED_PACKETS = "10202";

}
