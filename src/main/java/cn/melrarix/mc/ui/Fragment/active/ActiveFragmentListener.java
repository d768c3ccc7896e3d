/*
 * Callbacks from the presenter's fetch and from adapter row taps, handled by ActiveFragment.
 */
package cn.melrarix.mc.ui.Fragment.active;

import java.util.List;

public interface ActiveFragmentListener {

    public void onSuccess(List<ActivityInfos> mData);

    public void failure(String msg) ;

    public void  onClickItem(ActivityInfos info);
}
