/*
 * Callback a page's script uses to hand an address to the app, under the QMGAMES name.
 */
package cn.melrarix.mc.ui.browser;

/**
 * 游戏下载点击JS
 */

public interface OnClickJavaScript {
    static String QMGAMES = "qmGames";

    /**
     * 接收JS传过来的信息
     * @param url
     */
    void clickOnAndroid(String url);

}
