/*
 * Gives a screen the current user as it was when this object was created.
 */
package cn.melrarix.mc.ui.Fragment.person.modelpk;

import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.Model.UserModel;

public class PersonInfoMo {

    private User user;

    public PersonInfoMo() {
        this.user = UserModel.getInstance().getCurrentUser();
    }

    public User getUser() {
        return user;
    }
}
