package com.alretra.help.utils;

/**
 * Values handed between screens for the life of the process; nothing here is saved.
 */
public class GlobalConfig {

    /**
     * Id of the address picked for an order, read when the address list returns to the goods
     * screen.
     */
    public static String cityCode;
    /**
     * Id of the address picked in the address list ("0" once the picked one is deleted).
     */
    public static String status;
    /**
     * Town id chosen on the town screen, the fallback when no town is stored.
     */
    public static String userToken;
    /**
     * Town id, the last fallback of the tag screen.
     */
    public static String townId;
    /**
     * Which filter of the local news list was opened last: "city", "tag" or "sort".
     */
    public static String cityName;
    /**
     * Reset to "0" whenever the goods screen stops.
     */
    public static String userName;
    /**
     * Default address id of the user who logged in last.
     */
    public static String defaultAddressId;
    /**
     * Spec row and option picked last in the spec dialog.
     */
    public static int pageSize;
    public static int pageIndex;
    /**
     * Whether that option is checked.
     */
    public static boolean isLoggedIn;
}
