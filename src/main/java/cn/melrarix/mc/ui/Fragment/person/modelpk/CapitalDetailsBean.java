/*
 * Holds the three lists returned by the money-details request (income, payment and withdrawal
 * entries), which CapitalDetailsMo copies into its own fields.
 */
package cn.melrarix.mc.ui.Fragment.person.modelpk;

import java.util.List;

public class CapitalDetailsBean {

    private List<IncomeDetailsBean> incomeList;

    private List<PayDetailsBean> paydetailList;

    /**
     * Withdrawal entries, which CapitalDetailsMo exposes as getWithdrawList.
     */
    private List<WithdrawDetailsBean> cashApplys;

    public List<IncomeDetailsBean> getIncomeList() {
        return incomeList;
    }

    public void setIncomeList(List<IncomeDetailsBean> incomeList) {
        this.incomeList = incomeList;
    }

    public List<PayDetailsBean> getPaydetailList() {
        return paydetailList;
    }

    public void setPaydetailList(List<PayDetailsBean> paydetailList) {
        this.paydetailList = paydetailList;
    }

    public List<WithdrawDetailsBean> getCashApplys() {
        return cashApplys;
    }

    public void setCashApplys(List<WithdrawDetailsBean> cashApplys) {
        this.cashApplys = cashApplys;
    }
}
