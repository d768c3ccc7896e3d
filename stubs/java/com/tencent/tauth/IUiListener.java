// Stand-in for com.tencent.tauth.IUiListener (QQ open SDK, not served by any registry).
// The stand-in shares complete at once: they answer onComplete() with a response as QQ gives one ({"ret":0}).
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
