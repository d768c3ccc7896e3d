/*
 * Holds only the context it is given and has no other behaviour.
 */
package cn.melrarix.mc.ui.Fragment.team.verify;

import android.content.Context;

public class VerifyPresenter{
    Context mContext;
    public VerifyPresenter(Context cxt){
        mContext=cxt;
    }
}
