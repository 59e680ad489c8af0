/*
 * Keeps the signed-in user's profile in a private SharedPreferences file, reached through one
 * lazily created shared instance. saveUserInfo writes a server user record key by key and also
 * sets the process-wide HelpApplication.USER_ID and IS_LOGIN. loadUserInfo rebuilds a record from
 * those keys, using defaults for any that are absent. clearUserInfo drops the login flag and some
 * profile keys, while the small helpers read or write single flags in the same file.
 */
package com.alretra.help.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alretra.help.HelpApplication;
import com.alretra.help.bean.UserInfo;

public class UserManager {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static UserManager instance;

    public SharedPreferences getPrefs() {
        return prefs;
    }

    private SharedPreferences prefs;

    /**
     * Reaches the file through the application object, so HelpApplication.getInstance() must
     * already be set before the first getInstance call.
     */
    private UserManager() {
        prefs = HelpApplication.getInstance().getSharedPreferences("USER_INFO_SP", Context.MODE_PRIVATE);
    }

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * Every key goes into one editor and is written by apply(), which persists in the background.
     * The in-memory USER_ID and IS_LOGIN fields change at once.
     */
    public void saveUserInfo(UserInfo.DataBean bean) {
        HelpApplication.USER_ID = bean.getId();
        SharedPreferences.Editor edit = prefs.edit();

        edit.putString("USER_AVATOR", bean.getHeadImg());
        edit.putString("USER_NAME", bean.getUsername());
        edit.putInt("USER_LEVEL", bean.getScoreLevel());
        edit.putInt("POINT_SUM", bean.getSum());
        edit.putString("USER_ID", bean.getId());
        edit.putString("PHONE_NUM", bean.getMobile());
        edit.putInt("USER_TYPE", bean.getType());
        edit.putInt("POINT_CHARGE", bean.getChange());
        edit.putLong("defaultAddressId", bean.getDefaultAddressId());
        edit.putString("RATIO", bean.getRatio());
        edit.putInt("INVITE_FLAG", bean.getInviteFlag());
        edit.putInt("SIGN_FLAG", bean.getSignFlag());
        edit.putString("INVITE_URL", bean.getInviteShareLink());
        edit.putInt("UnReadMsgCount", bean.getUnOpenMessageNums());
        // SharedPreferences has no double type, so the amount is stored as text and loadUserInfo
        // parses it back.
        edit.putString("CASH_SUM", String.valueOf(bean.getMoney()));
        // Only a type above 1 counts as logged in. Type 2 gives true, while types 0 and 1 give
        // false.
        if (bean.getType() > 1) {
            edit.putBoolean("IS_LOGIN", true);
            HelpApplication.IS_LOGIN = true;
        } else {
            edit.putBoolean("IS_LOGIN", false);
            HelpApplication.IS_LOGIN = false;
        }
        edit.apply();
    }

    public UserInfo.DataBean loadUserInfo() {
        UserInfo.DataBean bean = new UserInfo.DataBean();
        bean.setUsername(prefs.getString("USER_NAME", ""));
        bean.setHeadImg(prefs.getString("USER_AVATOR", ""));
        bean.setScoreLevel(prefs.getInt("USER_LEVEL", 0));
        bean.setId(prefs.getString("USER_ID", ""));
        bean.setSum(prefs.getInt("POINT_SUM", 0));
        bean.setMobile(prefs.getString("PHONE_NUM", ""));
        // The default of 1 matches a type that saveUserInfo treats as logged out.
        bean.setType(prefs.getInt("USER_TYPE", 1));
        bean.setChange(prefs.getInt("POINT_CHARGE", 0));
        bean.setDefaultAddressId(prefs.getLong("defaultAddressId", 0));
        bean.setRatio(prefs.getString("RATIO", ""));
        bean.setInviteFlag(prefs.getInt("INVITE_FLAG", 1));
        bean.setSignFlag(prefs.getInt("SIGN_FLAG", 0));
        bean.setInviteShareLink(prefs.getString("INVITE_URL", ""));
        bean.setMoney(ParseUtils.parseDouble(prefs.getString("CASH_SUM", "0"), 0));
        return bean;
    }

    /**
     * USER_ID, PHONE_NUM, RATIO, INVITE_URL and CASH_SUM are left in place, so getStringValue
     * still returns them after this runs.
     */
    public void clearUserInfo() {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("IS_LOGIN", false);
        edit.remove("USER_AVATOR");
        edit.remove("USER_NAME");
        edit.remove("USER_LEVEL");
        edit.remove("POINT_SUM");
        edit.remove("USER_TYPE");
        edit.remove("defaultAddressId");
        edit.remove("SIGN_FLAG");
        edit.apply();
    }

    /**
     * Reads the stored flag, not HelpApplication.IS_LOGIN, and gives false when nothing was ever
     * saved.
     */
    public boolean isLoggedIn() {
        return prefs.getBoolean("IS_LOGIN", false);
    }

    /**
     * Returns "" for a missing key. SharedPreferences throws ClassCastException if the key holds a
     * non-string value, such as USER_LEVEL.
     */
    public String getStringValue(String key) {
        return prefs.getString(key, "");
    }

    public void setSignFlag(int flag) {
        prefs.edit().putInt("SIGN_FLAG", flag).apply();
    }

    /**
     * Stays true until setFirstInstallDone has stored false.
     */
    public boolean isFirstInstall() {
        return prefs.getBoolean("FIRST_INSTALL", true);
    }

    public void setFirstInstallDone() {
        prefs.edit().putBoolean("FIRST_INSTALL", false).apply();
    }

    /**
     * Writes 1 no matter what the count was before, so the value works as a flag rather than a
     * running count.
     */
    public void markUnreadMessage() {
        prefs.edit().putInt("UnReadMsgCount", 1).apply();
    }

    public void clearUnreadMessage() {
        prefs.edit().putInt("UnReadMsgCount", 0).apply();
    }
}
