/*
 * Callbacks from the applicant screen: query results arrive, and a row's phone is tapped.
 */
package cn.melrarix.mc.ui.applyPeople;

import java.util.List;

public interface ApplyListener {

    void httpSuccess(List<Person> mData);

    void onClickItem(String phone);

}
