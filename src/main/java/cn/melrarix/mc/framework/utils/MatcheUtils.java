/*
 * Static checks and masking for phone numbers, six-digit codes, comma lists and ID numbers; both
 * patterns are compiled once, and the two validity checks return false for null.
 */
package cn.melrarix.mc.framework.utils;

import java.util.regex.Pattern;

/**
 * 手机号、验证码格式校验与号码脱敏显示
 */
public class MatcheUtils {
    /**
     * Eleven digits, starting with 1 and a second digit from 3 to 9, matched against the whole
     * string.
     */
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
        // Every run of eleven digits in the string is masked; input without such a run comes back
        // unchanged.
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * 是手机号时返回该号码，否则返回空字符串（用于分享链接）
     */
    public static String getMatchePhone(String phone) {
        return isMobileNumber(phone) ? phone : "";
    }

    /**
     * 以逗号分隔的多个地址拆成数组，为空时返回空数组
     */
    public static String[] splitShow(String value) {
        if (value == null || value.trim().length() == 0) {
            return new String[0];
        }
        // Blank input gives an empty array, but other values are split as they are, so spaces
        // around items remain.
        return value.split(",");
    }

    /**
     * 身份证号只显示前4位和后4位，如 1101**********123X
     */
    public static String formatIDCard(String idCard) {
        if (idCard == null || idCard.length() < 8) {
            return idCard;
        }
        StringBuilder sb = new StringBuilder(idCard.substring(0, 4));
        // Example: an 18-character number keeps 4 + 4 characters and gets 10 asterisks.
        for (int i = 4; i < idCard.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(idCard.substring(idCard.length() - 4)).toString();
    }
}
