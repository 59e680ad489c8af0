package com.norlavo.etoast2;

public final class R {
    public static final class string {
        /**
         *  The application name 应用程序名字
         */
        public static final int app_name = 0x7f0f001f;
    }
}
