/*
 * Plain data holder for one flow exchange record. Money and integration are kept as strings, which
 * the record adapter parses to choose the amount it shows.
 */
package cn.melrarix.mc.ui.Fragment.wifi;

public class WifiChangeRecord {
    long flowValue;
    /**
     * money and integration must be numeric strings when not empty, because WifRecordAdapter
     * parses them and treats 0 as absent.
     */
    String flowDescrption,time,pay_id,integration,money,type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getIntegration() {
        return integration;
    }

    public void setIntegration(String integration) {
        this.integration = integration;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPay_id() {
        return pay_id;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public String getFlowDescrption() {
        return flowDescrption;
    }

    public void setFlowDescrption(String flowDescrption) {
        this.flowDescrption = flowDescrption;
    }

    public long getFlowValue() {
        return flowValue;
    }

    public void setFlowValue(long flowValue) {
        this.flowValue = flowValue;
    }
}
