// Stand-in for com.tencent.mm.sdk.modelmsg.WXWebpageObject (WeChat SDK libammsdk, not served by any registry).
// Plain data: the web page a share would point at.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
