// Stand-in for com.tencent.mm.sdk.modelbase.BaseResp (WeChat SDK libammsdk, not served by any registry).
// Only a parameter type here: the stand-in api never delivers a response.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;

    public interface ErrCode {
        int ERR_OK = 0;
    }
}
