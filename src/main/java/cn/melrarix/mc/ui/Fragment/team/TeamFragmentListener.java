/*
 * Callbacks a team screen receives: flow and integration query results, dialog closing, and Wi-Fi
 * login success or failure.
 */
package cn.melrarix.mc.ui.Fragment.team;

public interface TeamFragmentListener {
    /*查询流量+积分*/
    void querySuccess(long flow,int integration);
    /*dialog 关闭*/
    void dialogClose();

    /*确认登陆wifi成功*/
    void LoginWifiSuccess(String varifyPhone,int integration,long flow);

    /*登陆失败*/
    void LoginWifiFailure();
}
