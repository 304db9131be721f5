/*
 * Stores the logged-in teacher's profile and a few app flags as key-value pairs in one private
 * SharedPreferences file. Each getter and setter goes through getSharedPreferences, which fetches
 * the file via the application context. String getters return "" when a key is missing. clear
 * wipes the file but carries the registration id across.
 */
package ym.teacher.utils;

import android.content.Context;
import android.content.SharedPreferences;

import ym.teacher.bean.LoginBean;

public class PrefUtil {

    private static final String PRE_NAME = "ym.teacher_preferences";

    private static final String PRE_ID = "teacher_id";
    private static final String PRE_PHONE = "phone";
    private static final String PRE_TEACHER_NAME = "teacher_name";
    private static final String PRE_AVATAR = "avatar";
    private static final String PRE_BIRTHDAY = "birthday";
    private static final String PRE_GENDER = "gender";

    private static final String EXTRA_REGISTRATION_ID = "regId";
    private static final String EXTRA_INVITE_CODE = "invite_code";

    private static final String IS_FIRST = "is_first";
    private static final String LOGIN_CHANGE = "login_change";

    private static SharedPreferences getSharedPreferences() {
        // Android caches the SharedPreferences object per file name, so calling this on every
        // access reuses one instance.
        return AppContextUtil.getInstance().getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE);
    }

    public static void setLoginInfo(LoginBean bean) {
        // Each field is written in its own edit and apply, so these are six separate asynchronous
        // writes rather than one commit. A null bean field removes its key, and the matching
        // getter then returns "".
        getSharedPreferences().edit().putString(PRE_ID, bean.teacher_id).apply();
        getSharedPreferences().edit().putString(PRE_PHONE, bean.phone).apply();
        getSharedPreferences().edit().putString(PRE_TEACHER_NAME, bean.teacher_name).apply();
        getSharedPreferences().edit().putString(PRE_AVATAR, bean.avatar).apply();
        getSharedPreferences().edit().putString(PRE_BIRTHDAY, bean.birthday).apply();
        getSharedPreferences().edit().putString(PRE_GENDER, bean.gender).apply();
    }

    public static void setRegId(String regId) {
        getSharedPreferences().edit().putString(EXTRA_REGISTRATION_ID, regId).apply();
    }

    public static void setTeacherName(String teacherName) {
        getSharedPreferences().edit().putString(PRE_TEACHER_NAME, teacherName).apply();
    }

    public static String getTeacherName() {
        return getSharedPreferences().getString(PRE_TEACHER_NAME, "");
    }

    public static String getTeacherPhone() {
        return getSharedPreferences().getString(PRE_PHONE, "");
    }

    public static String getRegId() {
        return getSharedPreferences().getString(EXTRA_REGISTRATION_ID, "");
    }

    public static String getTeacherId() {
        return getSharedPreferences().getString(PRE_ID, "");
    }

    public static void setIsFirst(boolean isFirst) {
        getSharedPreferences().edit().putBoolean(IS_FIRST, isFirst).apply();
    }

    public static boolean getIsFirst() {
        // Defaults to true, so it reads true until setIsFirst(false) is stored, and again after
        // clear.
        return getSharedPreferences().getBoolean(IS_FIRST, true);
    }

    public static void setInviteCode(String inviteCode) {
        getSharedPreferences().edit().putString(EXTRA_INVITE_CODE, inviteCode).apply();
    }

    public static String getInviteCode() {
        return getSharedPreferences().getString(EXTRA_INVITE_CODE, "");
    }

    public static void setLoginChange(boolean flag) {
        getSharedPreferences().edit().putBoolean(LOGIN_CHANGE, flag).apply();
    }

    public static boolean getLoginChange() {
        // Defaults to false when the flag was never set or the file was cleared.
        return getSharedPreferences().getBoolean(LOGIN_CHANGE, false);
    }

    public static void clear() {
        // The id must be read before clearing; after clear, getRegId would return "" and the id
        // would be lost.
        String regId = getRegId();
        getSharedPreferences().edit().clear().apply();
        // Only the registration id survives; the profile, invite code and both flags go back to
        // their defaults.
        setRegId(regId);
    }
}
