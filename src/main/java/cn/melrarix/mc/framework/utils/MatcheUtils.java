package cn.melrarix.mc.framework.utils;

import java.util.regex.Pattern;

/**
 * 手机号、验证码格式校验与号码脱敏显示
 */
public class MatcheUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern CODE = Pattern.compile("^\\d{6}$");

    /**
     * 是否为11位手机号
     */
    public static boolean isMobileNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /**
     * 是否为6位短信验证码
     */
    public static boolean isPhoneCode(String code) {
        return code != null && CODE.matcher(code).matches();
    }

    /**
     * 手机号中间4位显示为*，如 138****5678
     */
    public static String getPassTel(String phone) {
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * 身份证号只显示前4位和后4位，如 1101**********123X
     */
    public static String isFormatIDCard(String idCard) {
        if (idCard == null || idCard.length() < 8) {
            return idCard;
        }
        StringBuilder sb = new StringBuilder(idCard.substring(0, 4));
        for (int i = 4; i < idCard.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(idCard.substring(idCard.length() - 4)).toString();
    }
}
