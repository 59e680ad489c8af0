package com.alretra.help.utils;

/**
 * Values handed between screens for the life of the process; nothing here is saved.
 */
public class GlobalConfig {

    /**
     * Id of the address picked for an order (the address list's pick, or the default address of
     * the user who logged in last), read when the goods screen gets a result.
     */
    public static String addressId;
    /**
     * Town id chosen on the town screen, the fallback when no town is stored.
     */
    public static String townId;
    /**
     * Which filter of the local news list was opened last: "city", "tag" or "sort".
     */
    public static String newsFilter;
    /**
     * Reset to "0" whenever the goods screen stops.
     */
    public static String userName;
    /**
     * Spec row and option picked last in the spec dialog.
     */
    public static int specRow;
    public static int specOption;
    /**
     * Whether that option is checked.
     */
    public static boolean specChecked;
}
