/*
 * Result of the WeChat binding lookup in PersonFragmentMo, which reads only wxBindMsg and reports
 * it when non-empty.
 */
package cn.melrarix.mc.ui.Fragment.person.modelpk;

public class WXBindBean {

    /**
     * 绑定状态
     */
    private Integer wxBindStatus;

    /**
     * 提示信息
     */
    private String wxBindMsg;

    public Integer getWxBindStatus() {
        return wxBindStatus;
    }

    public void setWxBindStatus(Integer wxBindStatus) {
        this.wxBindStatus = wxBindStatus;
    }

    public String getWxBindMsg() {
        return wxBindMsg;
    }

    public void setWxBindMsg(String wxBindMsg) {
        this.wxBindMsg = wxBindMsg;
    }
}
