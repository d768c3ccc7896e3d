/*
 * Forwards capital-detail queries to CapitalDetailsMo and relays the outcome to an
 * AccountDetailsInter view. The presenter passes itself as the listener on each query. On success,
 * the flag and bean go straight to the view's recycler update. On failure, the view shows a fixed
 * toast and then the no-result image.
 */
package cn.melrarix.mc.ui.Fragment.person.presenterpk;

import android.content.Context;

import cn.melrarix.mc.ui.Fragment.person.modelpk.CapitalDetailsBean;
import cn.melrarix.mc.ui.Fragment.person.modelpk.CapitalDetailsMo;
import cn.melrarix.mc.ui.Fragment.person.modelpk.IncomeDetailsBean;
import cn.melrarix.mc.ui.Fragment.person.modelpk.PayDetailsBean;
import cn.melrarix.mc.ui.Fragment.person.modelpk.WithdrawDetailsBean;
import cn.melrarix.mc.ui.Fragment.person.uiviewpk.AccountDetailsInter;

import java.util.List;

public class CapitalDetailsPresenter implements CapitalDetailsMo.onFindMoneyDetailsListener {
    private Context context;
    private CapitalDetailsMo mo;
    private AccountDetailsInter inter;

    public CapitalDetailsPresenter(Context context, AccountDetailsInter inter) {
        this.context = context;
        this.inter = inter;
        mo = new CapitalDetailsMo(context);
    }


    /**
     * Passes this presenter as the callback, so the outcome arrives in onSuccess or onfailure
     * below.
     */
    public void httpFindMoneyDetails(int detailTypeFlag) {
        mo.httpFindMoneyDetails(detailTypeFlag, this);
    }

    @Override
    public void onSuccess(int flag, CapitalDetailsBean bean) {
        inter.updateRecycler(flag, bean);
    }

    @Override
    public void onfailure(String msg) {
        inter.showToastMsg("查询失败");
        inter.showNoResultImg();
    }

    public List<IncomeDetailsBean> getIncomeList() {
        return mo.getIncomeList();
    }

    public List<PayDetailsBean> getPayList() {
        return mo.getPayList();
    }

    public List<WithdrawDetailsBean> getWithdrawList() {
        return mo.getWithdrawList();
    }
}
