/*
 * Shared event name strings for payment and signing success notifications.
 */
package cn.melrarix.mc.framework.monitor;

public class CacheConfig {

    public static final String PAY_SUCCESS = "pay_success";
    public static final String SIGN_SUCCESS = "sign_success";
    
}
