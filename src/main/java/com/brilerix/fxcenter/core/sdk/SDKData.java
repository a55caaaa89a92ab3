/*
 * Static store for the SDK's settings and session values, all kept in one private
 * SharedPreferences file that init opens. Every getter and setter goes through the shared sp
 * field, so init must run first or they throw NullPointerException. Writes use apply, which
 * updates memory at once and saves to disk in the background, so a read right after a set sees the
 * new value. Stored keys fall into two groups, removed by cleanSDKData and cleanUserData; keys in
 * neither group survive both.
 */
package com.brilerix.fxcenter.core.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * SDK 的设置与会话数据，保存在一个 SharedPreferences 文件中
 */
public class SDKData {
    /**
     * Every value below lives in this one file; with a different name, the old file is no longer
     * read and all values start empty.
     */
    private static final String PREFS_NAME = "fxcenter_sdk_data";

    /**
     * Each constant is the name a value is saved under, so renaming one loses the value already
     * stored under the old name.
     */
    private static final String IS_AGREE_DONE = "is_agree_done";
    private static final String LOG_SWITCH = "log_switch";
    private static final String SDK_GID = "sdk_gid";
    private static final String SDK_PARTNER_ID = "sdk_partner_id";
    private static final String SDK_REFER_PKG = "sdk_refer_pkg";
    private static final String SDK_VER = "sdk_ver";
    private static final String SDK_APP_KEY = "sdk_app_key";
    private static final String KF_QQ = "kf_qq";
    private static final String KF = "kf";
    private static final String USER_AGREEMENT = "user_agreement";
    private static final String USER_FIND_PWD = "user_find_pwd";
    private static final String USER_HORSE_PROMPT = "user_horse_prompt";
    private static final String USER_LAST_LOGIN = "user_last_login";
    private static final String LOGIN_RECORDS = "login_records";
    private static final String SDK_USER_ID = "sdk_user_id";
    private static final String SDK_USER_NAME = "sdk_user_name";
    private static final String SDK_USER_TOKEN = "sdk_user_token";
    private static final String SDK_USER_IS_VERIFY = "sdk_user_is_verify";
    private static final String U_BIND_ID_CARD = "u_bind_id_card";
    private static final String U_BIND_ID_NAME = "u_bind_id_name";
    private static final String SDK_FIRST_ACTIVE = "sdk_first_active";
    private static final String UPDATE_APK_PATH = "update_apk_path";
    private static final String UPDATE_APK_VERSION = "update_apk_version";
    private static final String CURRENT_M_PAY_ORDER = "current_m_pay_order";
    private static final String RANDOM_USER_NAME = "random_user_name";
    private static final String RANDOM_USER_PWD = "random_user_pwd";
    private static final String GAME_ROLE_ID = "game_role_id";
    private static final String GAME_ROLE_NAME = "game_role_name";
    private static final String GAME_ROLE_LEVEL = "game_role_level";
    private static final String GAME_SERVER_ID = "game_server_id";
    private static final String GAME_SERVER_NAME = "game_server_name";
    private static final String GAME_BALANCE = "game_balance";
    private static final String GAME_VIP = "game_vip";
    private static final String GAME_PARTY_NAME = "game_party_name";
    private static final String GAME_EXT = "game_ext";
    private static final String GAME_CREATE_TIME = "game_create_time";
    private static final String GAME_ROLE_GENDER = "game_role_gender";
    private static final String GAME_ROLE_FIGHT_VALUE = "game_role_fight_value";
    private static final String GAME_ROLE_PROFESSION = "game_role_profession";
    private static final String FLOAT_WINDOW_DATA = "float_window_data";
    private static final String FW_SWITCH_STATUS = "fw_switch_status";
    private static final String FW_GAME_SWITCH_STATUS = "fw_game_switch_status";
    private static final String FW_LAST_X = "fw_last_x";
    private static final String FW_LAST_Y = "fw_last_y";
    private static final String IS_DO_LOGOUT = "is_do_logout";

    /** 登录用户的数据，注销时清除 */
    private static final String[] USER_KEYS = {SDK_USER_ID, SDK_USER_NAME, SDK_USER_TOKEN, SDK_USER_IS_VERIFY,
            U_BIND_ID_CARD, U_BIND_ID_NAME};

    /** 本次启动的数据，每次启动清除（同意隐私、日志开关、首次激活、更新包、悬浮球、随机账号、登录记录保留） */
    private static final String[] LAUNCH_KEYS = {SDK_GID, SDK_PARTNER_ID, SDK_REFER_PKG, SDK_VER, SDK_APP_KEY,
            KF_QQ, KF, USER_AGREEMENT, USER_FIND_PWD, USER_HORSE_PROMPT, CURRENT_M_PAY_ORDER, FLOAT_WINDOW_DATA,
            IS_DO_LOGOUT, GAME_ROLE_ID, GAME_ROLE_NAME, GAME_ROLE_LEVEL, GAME_SERVER_ID, GAME_SERVER_NAME,
            GAME_BALANCE, GAME_VIP, GAME_PARTY_NAME, GAME_EXT, GAME_CREATE_TIME, GAME_ROLE_GENDER,
            GAME_ROLE_FIGHT_VALUE, GAME_ROLE_PROFESSION};

    /**
     * Null until init runs; every accessor uses it without a check.
     */
    private static SharedPreferences sp;

    public static void init(Context context) {
        // MODE_PRIVATE keeps the file to this app. getSharedPreferences returns the same cached
        // instance for the same name, so a second init yields the same object.
        sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** 清除本次启动的数据与用户数据 */
    public static void cleanSDKData() {
        // Removes the launch keys first and then the user keys, each with its own editor and
        // apply. Besides what the LAUNCH_KEYS comment lists, USER_LAST_LOGIN and the FW_* switch
        // and position keys also survive, while FLOAT_WINDOW_DATA is cleared.
        remove(LAUNCH_KEYS);
        cleanUserData();
    }

    /** 清除登录用户的数据 */
    public static void cleanUserData() {
        // Clears only the six login keys, so role, server and current order data stay until
        // cleanSDKData runs.
        remove(USER_KEYS);
    }

    private static void remove(String[] keys) {
        // All removals share one editor and one apply, so the keys go in a single write; a key
        // that was never stored is passed over.
        SharedPreferences.Editor editor = sp.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    private static String getString(String key) {
        // A missing key reads as null, which callers such as getUserAgreement treat as unset.
        return sp.getString(key, null);
    }

    private static void putString(String key, String value) {
        // Each setter opens its own editor, so two setters in a row make two separate applies;
        // putString with null removes the key.
        sp.edit().putString(key, value).apply();
    }

    private static void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    private static void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public static int getIsAgreeDone() {
        // Stored as an int that reads 0 when never set; neither clean method removes it.
        return sp.getInt(IS_AGREE_DONE, 0);
    }

    public static void setIsAgreeDone(int isAgreeDone) {
        putInt(IS_AGREE_DONE, isAgreeDone);
    }

    public static boolean isLogSwitch() {
        // Off by default; ParamTips.show shows its dialog only while this is true.
        return sp.getBoolean(LOG_SWITCH, false);
    }

    public static void setLogSwitch(boolean logSwitch) {
        putBoolean(LOG_SWITCH, logSwitch);
    }

    public static String getSdkGID() {
        return getString(SDK_GID);
    }

    public static void setSdkGID(String gid) {
        putString(SDK_GID, gid);
    }

    public static String getSdkPartnerID() {
        return getString(SDK_PARTNER_ID);
    }

    public static void setSdkPartnerID(String partnerId) {
        putString(SDK_PARTNER_ID, partnerId);
    }

    public static String getSdkReferPkg() {
        return getString(SDK_REFER_PKG);
    }

    public static void setSdkReferPkg(String referPkg) {
        putString(SDK_REFER_PKG, referPkg);
    }

    public static String getSdkVer() {
        return getString(SDK_VER);
    }

    public static void setSdkVer(String ver) {
        putString(SDK_VER, ver);
    }

    public static String getSdkAppKey() {
        return getString(SDK_APP_KEY);
    }

    public static void setSdkAppKey(String appKey) {
        putString(SDK_APP_KEY, appKey);
    }

    public static void setKfQQ(String kfQQ) {
        putString(KF_QQ, kfQQ);
    }

    /** 客服地址（启动配置下发） */
    public static String getKf() {
        return getString(KF);
    }

    public static void setKf(String kf) {
        putString(KF, kf);
    }

    /** 用户协议地址（启动配置下发，未下发时用 SDKConfig 的） */
    public static String getUserAgreement() {
        String url = getString(USER_AGREEMENT);
        // Falls back to SDKConfig's agreement when the stored value is null or empty. That is the
        // case after cleanSDKData, which removes this launch key.
        return TextUtils.isEmpty(url) ? SDKApplication.getSdkConfig().getUserAgree() : url;
    }

    public static void setUserAgreement(String userAgreement) {
        putString(USER_AGREEMENT, userAgreement);
    }

    /** 隐私协议地址（SDKConfig） */
    public static String getPrivacyAgreement() {
        // Not stored in the file; it is always read from SDKConfig, so neither clean method
        // affects it.
        return SDKApplication.getSdkConfig().getUserPrivacy();
    }

    public static String getUserFindPwd() {
        return getString(USER_FIND_PWD);
    }

    public static void setUserFindPwd(String userFindPwd) {
        putString(USER_FIND_PWD, userFindPwd);
    }

    public static void setUserHorsePrompt(String userHorsePrompt) {
        putString(USER_HORSE_PROMPT, userHorsePrompt);
    }

    /** 最近登录的账号 */
    public static String getUserLastLogin() {
        // Kept by both cleanSDKData and cleanUserData, since it is in neither key list.
        return getString(USER_LAST_LOGIN);
    }

    public static void setUserLastLogin(String userLastLogin) {
        putString(USER_LAST_LOGIN, userLastLogin);
    }

    /** 登录记录（PaymentInfo JSON 的数组） */
    public static String getLoginRecords() {
        return getString(LOGIN_RECORDS);
    }

    public static void setLoginRecords(String loginRecords) {
        putString(LOGIN_RECORDS, loginRecords);
    }

    public static String getSdkUserId() {
        return getString(SDK_USER_ID);
    }

    public static void setSdkUserId(String userId) {
        putString(SDK_USER_ID, userId);
    }

    public static String getSdkUserName() {
        return getString(SDK_USER_NAME);
    }

    public static void setSdkUserName(String userName) {
        putString(SDK_USER_NAME, userName);
    }

    public static String getSdkUserToken() {
        return getString(SDK_USER_TOKEN);
    }

    public static void setSdkUserToken(String userToken) {
        putString(SDK_USER_TOKEN, userToken);
    }

    public static void setSdkUserIsVerify(boolean isVerify) {
        putBoolean(SDK_USER_IS_VERIFY, isVerify);
    }

    public static String getUBindIdCard() {
        return getString(U_BIND_ID_CARD);
    }

    public static void setUBindIdCard(String idCard) {
        putString(U_BIND_ID_CARD, idCard);
    }

    public static String getUBindIdName() {
        return getString(U_BIND_ID_NAME);
    }

    public static void setUBindIdName(String idName) {
        putString(U_BIND_ID_NAME, idName);
    }

    public static boolean getSdkFirstActive() {
        // Defaults to true, so a fresh install or an emptied file reads as a first activation
        // until false is stored; both clean methods keep it.
        return sp.getBoolean(SDK_FIRST_ACTIVE, true);
    }

    public static void setSdkFirstActive(boolean firstActive) {
        putBoolean(SDK_FIRST_ACTIVE, firstActive);
    }

    public static String getUpdateApkPath() {
        return getString(UPDATE_APK_PATH);
    }

    public static void setUpdateApkPath(String path) {
        putString(UPDATE_APK_PATH, path);
    }

    public static String getUpdateApkVersion() {
        return getString(UPDATE_APK_VERSION);
    }

    public static void setUpdateApkVersion(String version) {
        putString(UPDATE_APK_VERSION, version);
    }

    /**
     * MPayQueryParam reads this when it is built. It is a launch key, so cleanSDKData clears it
     * but cleanUserData does not.
     */
    public static String getCurrentMPayOrder() {
        return getString(CURRENT_M_PAY_ORDER);
    }

    public static void setCurrentMPayOrder(String order) {
        putString(CURRENT_M_PAY_ORDER, order);
    }

    /**
     * The random name and the password are in neither key list, so both survive cleanSDKData and
     * cleanUserData.
     */
    public static String getRandomUserName() {
        return getString(RANDOM_USER_NAME);
    }

    public static void setRandomUserName(String userName) {
        putString(RANDOM_USER_NAME, userName);
    }

    public static String getRandomUserPwd() {
        return getString(RANDOM_USER_PWD);
    }

    public static void setRandomUserPwd(String pwd) {
        putString(RANDOM_USER_PWD, pwd);
    }

    public static String getGameRoleId() {
        return getString(GAME_ROLE_ID);
    }

    public static void setGameRoleId(String roleId) {
        putString(GAME_ROLE_ID, roleId);
    }

    public static String getGameRoleName() {
        return getString(GAME_ROLE_NAME);
    }

    public static void setGameRoleName(String roleName) {
        putString(GAME_ROLE_NAME, roleName);
    }

    /**
     * The role level is kept as a string here, unlike the int in JHPayInfo.
     */
    public static void setGameRoleLevel(String roleLevel) {
        putString(GAME_ROLE_LEVEL, roleLevel);
    }

    public static void setGameServerId(String serverId) {
        putString(GAME_SERVER_ID, serverId);
    }

    public static void setGameServerName(String serverName) {
        putString(GAME_SERVER_NAME, serverName);
    }

    public static void setGameBalance(String balance) {
        putString(GAME_BALANCE, balance);
    }

    public static void setGameVip(String vip) {
        putString(GAME_VIP, vip);
    }

    public static void setGamePartyName(String partyName) {
        putString(GAME_PARTY_NAME, partyName);
    }

    public static void setGameExt(String ext) {
        putString(GAME_EXT, ext);
    }

    public static void setGameCreateTime(String createTime) {
        putString(GAME_CREATE_TIME, createTime);
    }

    public static void setGameRoleGender(String gender) {
        putString(GAME_ROLE_GENDER, gender);
    }

    public static void setGameRoleFightValue(String fightValue) {
        putString(GAME_ROLE_FIGHT_VALUE, fightValue);
    }

    public static void setGameRoleProfession(String profession) {
        putString(GAME_ROLE_PROFESSION, profession);
    }

    /** 悬浮球菜单数据 (JSON 数组，登录时下发) */
    public static String getFloatWindowData() {
        return getString(FLOAT_WINDOW_DATA);
    }

    public static void setFloatWindowData(String data) {
        putString(FLOAT_WINDOW_DATA, data);
    }

    /** 悬浮球总开关 */
    public static boolean getFwSwitchStatus() {
        // Defaults to false; both clean methods keep it, unlike FLOAT_WINDOW_DATA.
        return sp.getBoolean(FW_SWITCH_STATUS, false);
    }

    public static void setFwSwitchStatus(boolean status) {
        putBoolean(FW_SWITCH_STATUS, status);
    }

    /** 悬浮球游戏开关（登录时下发） */
    public static boolean getFwGameSwitchStatus() {
        return sp.getBoolean(FW_GAME_SWITCH_STATUS, false);
    }

    public static void setFwGameSwitchStatus(boolean status) {
        putBoolean(FW_GAME_SWITCH_STATUS, status);
    }

    /** 悬浮球上次的位置，-1 表示没有 */
    public static int getFwLastX() {
        // -1 means no saved position, so storing -1 reads back the same as never storing a value.
        return sp.getInt(FW_LAST_X, -1);
    }

    public static void setFwLastX(int x) {
        putInt(FW_LAST_X, x);
    }

    public static int getFwLastY() {
        return sp.getInt(FW_LAST_Y, -1);
    }

    public static void setFwLastY(int y) {
        putInt(FW_LAST_Y, y);
    }

    public static void setIsDoLogout(boolean isDoLogout) {
        // Stored under a launch key, so cleanSDKData removes it.
        putBoolean(IS_DO_LOGOUT, isDoLogout);
    }
}
