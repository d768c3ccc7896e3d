/*
 * Profile screen operations: setters for name, phone, photo URL and gender (as a code or as text),
 * getters for the edited nick and real names, and a toast.
 */
package cn.melrarix.mc.ui.uiviewpk;

public interface PersonInfoViewInter {
    public void setName(String name);
    public void setphone(String phone);
    public void setPhoto(String url);
    public void setGender(int gender);
    public void setGender(String gender);
    public String getNickName();
    public void setNickName(String str);
    public String getTrueName();
    public void showToast(String str);
    }
