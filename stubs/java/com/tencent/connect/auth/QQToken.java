// Stand-in for com.tencent.connect.auth.QQToken (QQ open SDK, not served by any registry).
// Only handed from Tencent.getQQToken() to QQShare/QzoneShare; it holds nothing.
package com.tencent.connect.auth;

public class QQToken {
}
