// Stand-in for com.umeng.analytics.AnalyticsConfig (Umeng analytics SDK, not served by any registry).
// The call is accepted; nothing is kept.
package com.umeng.analytics;

public class AnalyticsConfig {

    public static void enableEncrypt(boolean enable) {
    }
}
