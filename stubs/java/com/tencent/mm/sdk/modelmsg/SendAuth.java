// Stand-in for com.tencent.mm.sdk.modelmsg.SendAuth (WeChat SDK libammsdk, not served by any registry).
// Plain sign-in request and answer data; the stand-in api refuses to send a request and never delivers an answer by
// itself, so no WeChat sign-in completes unless an answer is handed to the app's WXEntryActivity.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String code;
    }
}
