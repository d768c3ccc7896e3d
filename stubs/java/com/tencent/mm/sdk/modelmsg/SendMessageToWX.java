// Stand-in for com.tencent.mm.sdk.modelmsg.SendMessageToWX (WeChat SDK libammsdk, not served by any registry).
// Plain share request data; the stand-in api refuses to send it, so no WeChat share ever completes.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
