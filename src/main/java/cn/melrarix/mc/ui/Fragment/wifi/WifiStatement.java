/*
 * Holds one exchange option built from the flow-set reply: the flow id and number, the integration
 * amount and id, a total, a statement text and a pay type. After the presenter merges two entries
 * with equal totals, one instance carries both the flow and the integration fields. It is handed
 * whole to WifiExchangeFlowActivity.getIntent.
 */
package cn.melrarix.mc.ui.Fragment.wifi;

import java.io.Serializable;

public class WifiStatement implements Serializable{
    String flow_id ;
    String flow_num ;
    int integration ;
    String integration_id ;
    /**
     * The presenter's merge key: two reply entries with the same total become one listed option.
     */
    long total;
    String statement;
    byte payType;//0 积分， 1 账号
    public String getFlow_id() {
        return flow_id;
    }
    public void setFlow_id(String flow_id) {
        this.flow_id = flow_id;
    }
    public String getFlow_num() {
        return flow_num;
    }
    public void setFlow_num(String flow_num) {
        this.flow_num = flow_num;
    }
    public int getIntegration() {
        return integration;
    }
    public void setIntegration(int integration) {
        this.integration = integration;
    }
    public long getTotal() {
        return total;
    }
    public void setTotal(long total) {
        this.total = total;
    }
    public String getStatement() {
        return statement;
    }
    public void setStatement(String statement) {
        this.statement = statement;
    }
    public String getIntegration_id() {
        return integration_id;
    }
    public void setIntegration_id(String integration_id) {
        this.integration_id = integration_id;
    }
    /**
     * The merge reads this on the first entry of a pair. A value of 1 means it takes the partner's
     * integration fields; any other value means it takes the partner's flow fields.
     */
    public byte getPayType() {
        return payType;
    }
    public void setPayType(byte payType) {
        this.payType = payType;
    }
}
