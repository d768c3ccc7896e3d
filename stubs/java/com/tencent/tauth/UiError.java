// Stand-in for com.tencent.tauth.UiError (QQ open SDK, not served by any registry).
// Only a parameter type here: the stand-in shares never report an error, they complete.
package com.tencent.tauth;

public class UiError {
}
