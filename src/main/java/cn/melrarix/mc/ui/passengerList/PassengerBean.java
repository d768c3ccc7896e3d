/*
 * A saved passenger or contact with id, real name, phone and id card; Serializable so it can be
 * passed in intent extras.
 */
package cn.melrarix.mc.ui.passengerList;

import java.io.Serializable;

/**
 * 常用乘车人/联系人
 */
public class PassengerBean implements Serializable {
    String id;
    String true_name;
    String phone;
    String id_card;

    public String getId() {
        return id;
    }

    public String getTrue_name() {
        return true_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getId_card() {
        return id_card;
    }
}
