// Stand-in for com.alipay.sdk.app.PayTask (Alipay SDK, not served by any registry).
// Billing never succeeds here: pay() answers as the SDK does when the user backs out (resultStatus 6001, unpaid).
// Only a test's own call to setNextResultStatusForTest may make the next pay() answer another status (e.g. 9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String UNPAID = "6001";
    private static String sNextResultStatus;

    public PayTask(Activity activity) {
    }

    /** For tests only: the status the next pay() answers with (once); after that it is unpaid again. */
    public static synchronized void setNextResultStatusForTest(String resultStatus) {
        sNextResultStatus = resultStatus;
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        String status;
        synchronized (PayTask.class) {
            status = sNextResultStatus != null ? sNextResultStatus : UNPAID;
            sNextResultStatus = null;
        }
        return "resultStatus={" + status + "};memo={};result={}";
    }
}
