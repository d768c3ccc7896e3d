/*
 * View callback passed into ResultPressenter; ResultShowActivity implements it with an empty body.
 */
package cn.melrarix.mc.ui.EmptyResultShow;

public interface ResultModel {

    void   onItemClick();
}
