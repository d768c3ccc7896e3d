/*
 * Callbacks a contacts screen implements to receive loaded lists, list positions and item taps.
 */
package cn.melrarix.mc.ui.contacts;

import android.view.View;

import java.util.List;

public interface ContactCallbackListener {

    void complete(List<Contacts> mData);
    void setSelection(int position);
    void onItemClick(View parent, Contacts contacts);
}
