// Stand-in for com.umeng.common.Log (old Umeng SDK, not served by any registry).
// Only the debug-log switch the app sets.
package com.umeng.common;

public class Log {

    public static boolean LOG = false;
}
