// Stand-in for com.tencent.mm.sdk.openapi.IWXAPIEventHandler (WeChat SDK libammsdk, not served by any registry).
// The stand-in api never hands anything to it, since WeChat is not installed.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
