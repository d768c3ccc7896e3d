// Stand-in for com.tencent.mm.sdk.modelpay.PayReq (WeChat SDK libammsdk, not served by any registry).
// Plain payment request data; the stand-in api refuses to send it, so no WeChat payment ever completes.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
