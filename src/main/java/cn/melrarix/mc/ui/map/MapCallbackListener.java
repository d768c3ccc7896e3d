/*
 * Callbacks from the map view and result list back to the search screen.
 */
package cn.melrarix.mc.ui.map;

import com.amap.api.services.help.Tip;

public interface MapCallbackListener {

    void locationAddress(String city, Tip address);

    void checkItemView(Tip tip);
}
