/*
 * View callbacks for personal info: show a message, refresh sex, set photo.
 */
package cn.melrarix.mc.ui.Fragment.person.uiviewpk;

public interface PersonInfoViewInter {
    /**显示信息*/
    void showToast(String message);
    /**刷新UI判断*/
    void updateSex();

    void setPhoto(String imgUri);
}
