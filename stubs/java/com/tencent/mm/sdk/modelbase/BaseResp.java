// Stand-in for com.tencent.mm.sdk.modelbase.BaseResp (WeChat SDK libammsdk, not served by any registry).
// Plain answer data: the stand-in api never delivers an answer by itself.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;

    public interface ErrCode {
        int ERR_OK = 0;
    }
}
