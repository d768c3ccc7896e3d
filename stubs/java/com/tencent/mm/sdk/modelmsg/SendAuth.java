// Stand-in for com.tencent.mm.sdk.modelmsg.SendAuth (WeChat SDK libammsdk, not served by any registry).
// Plain sign-in request data; the stand-in api refuses to send it, so no WeChat sign-in ever completes.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }
}
