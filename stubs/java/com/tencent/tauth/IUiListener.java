// Stand-in for com.tencent.tauth.IUiListener (QQ open SDK, not served by any registry).
// The stand-in shares never complete: they answer onCancel().
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
