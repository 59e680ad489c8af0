/*
 * Static bug-report settings: a timeout in milliseconds, a retry count and two priority mode
 * flags.
 */
package com.netease.nis.bugrpt.config;

/**
 * Bug report配置
 */

public final class BugRptConfig {
    public static int timeoutMs = 1500;
    private static int retryCount = 3;

    public static final class Priority {
        public static final int MODE_BASIC = 0x0001;
        public static final int MODE_FULL = 0x0002;

        private static final int[] modeValues = new int[] {MODE_BASIC,MODE_FULL};
        public static int[] values() {
            // Returns a copy, so edits by callers leave modeValues intact.
            return modeValues.clone();
        }
        private Priority() {
        }
    }
}
