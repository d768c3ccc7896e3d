/*
 * A phone contact whose name and number are fixed at construction; sortLetters stays null until
 * setSortLetters is called, so sorting code must set it first.
 */
package cn.melrarix.mc.ui.contacts;

/**
 * 手机通讯录联系人
 */
public class Contacts {
    String name;
    String tel;
    //拼音首字母
    String sortLetters;

    public Contacts(String name, String tel) {
        this.name = name;
        this.tel = tel;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
