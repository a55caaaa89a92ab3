/*
 * Robolectric tests of how SDKData splits what it keeps. The first test sets many values, calls
 * cleanSDKData and then init again to model a new launch. It checks that agreement, the log
 * switch, the first-active flag, update info, floating-window state and remembered accounts
 * survive, while game, service, pay order, role and session values come back null. The second test
 * checks that cleanUserData clears the user's identity fields and keeps the game id.
 */
package com.brilerix.fxcenter.core.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The SDK's stored state: what a new launch keeps and what a log-out drops. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SDKDataTest {

    @Before
    public void setUp() {
        // Every test starts with init on the Robolectric application.
        SDKData.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void newLaunchKeepsSettingsAndDropsSessionAndUser() {
        SDKData.setIsAgreeDone(1);
        SDKData.setLogSwitch(true);
        SDKData.setSdkFirstActive(false);
        SDKData.setUpdateApkPath("/sdcard/update.apk");
        SDKData.setUpdateApkVersion("2.0");
        SDKData.setFwSwitchStatus(true);
        SDKData.setFwLastX(30);
        SDKData.setRandomUserName("u123");
        SDKData.setRandomUserPwd("p456");
        SDKData.setUserLastLogin("u123");
        SDKData.setSdkGID("g1");
        SDKData.setKf("https://kf.example");
        SDKData.setCurrentMPayOrder("o1");
        SDKData.setGameRoleId("r1");
        SDKData.setSdkUserId("42");
        SDKData.setSdkUserToken("t");

        SDKData.cleanSDKData();
        // Running init again after the clear is how this test models a new launch.
        SDKData.init(RuntimeEnvironment.getApplication());

        assertEquals(1, SDKData.getIsAgreeDone());
        assertTrue(SDKData.isLogSwitch());
        assertFalse(SDKData.getSdkFirstActive());
        assertEquals("/sdcard/update.apk", SDKData.getUpdateApkPath());
        assertEquals("2.0", SDKData.getUpdateApkVersion());
        assertTrue(SDKData.getFwSwitchStatus());
        assertEquals(30, SDKData.getFwLastX());
        assertEquals("u123", SDKData.getRandomUserName());
        assertEquals("p456", SDKData.getRandomUserPwd());
        assertEquals("u123", SDKData.getUserLastLogin());
        // From here on, every value set above is expected to be null after the relaunch.
        assertNull(SDKData.getSdkGID());
        assertNull(SDKData.getKf());
        assertNull(SDKData.getCurrentMPayOrder());
        assertNull(SDKData.getGameRoleId());
        assertNull(SDKData.getSdkUserId());
        assertNull(SDKData.getSdkUserToken());
    }

    @Test
    public void logoutDropsOnlyTheUser() {
        SDKData.setSdkGID("g1");
        SDKData.setSdkUserId("42");
        SDKData.setSdkUserName("alice");
        SDKData.setSdkUserToken("t");
        // The two bound identity fields must be cleared along with the account.
        SDKData.setUBindIdCard("110101199003070000");
        SDKData.setUBindIdName("Alice");

        SDKData.cleanUserData();

        assertNull(SDKData.getSdkUserId());
        assertNull(SDKData.getSdkUserName());
        assertNull(SDKData.getSdkUserToken());
        assertNull(SDKData.getUBindIdCard());
        assertNull(SDKData.getUBindIdName());
        // The game id set before the clear must survive cleanUserData.
        assertEquals("g1", SDKData.getSdkGID());
    }
}
