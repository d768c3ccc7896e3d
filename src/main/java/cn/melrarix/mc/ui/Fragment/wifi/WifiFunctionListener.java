/*
 * Callbacks that WifiFuncFragment receives from WifiFuncPresenter, its list adapters and the
 * custom network view: loaded data, paging requests, option clicks and refresh requests.
 */
package cn.melrarix.mc.ui.Fragment.wifi;

import java.util.List;

public interface WifiFunctionListener {
    void queryRecordSuccess(List<WifiChangeRecord> mData,int total);
    void scrollToBottom(int currentPage);
    void queryFlowSetSuccess(List<WifiStatement> data);
    void onRoundAssistant(long curFlow, long totalFlow);
    void onClickChange(WifiStatement statement);
    void refreshChangeWifi();
}
