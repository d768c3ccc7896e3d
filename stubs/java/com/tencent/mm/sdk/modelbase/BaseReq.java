// Stand-in for com.tencent.mm.sdk.modelbase.BaseReq (WeChat SDK libammsdk, not served by any registry).
// Plain request data; the stand-in api never delivers a request anywhere.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;
}
