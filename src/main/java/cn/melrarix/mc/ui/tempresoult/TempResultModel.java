/*
 * Callback from the result screen's presenter to its view for item clicks.
 */
package cn.melrarix.mc.ui.tempresoult;

public interface TempResultModel {

    public void onItemClick();
}
