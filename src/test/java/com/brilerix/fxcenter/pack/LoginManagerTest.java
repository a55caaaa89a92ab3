/*
 * Drives login, account switch and logout through the default bus, with three receivers
 * registered: a Recorder of posted events, GameSdkImpl and SdkEventHandler. setUp resets the
 * saved-login store and the logged-in flag, then builds a fresh activity and LoginManager.
 * tearDown unregisters all three, so the shared default bus does not keep them between tests. Most
 * flows are expected to throw part way through; the tests then assert on the state and events
 * produced before the throw. got filters the recorded events by type and keeps their posting
 * order.
 */
package com.brilerix.fxcenter.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.utils.Utils;
import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xbus.annotation.BusReceiver;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Login, switch account and logout through LoginManager, GameSdkImpl and SdkEventHandler on the bus, and the
 * store of saved logins. Hidden strings: every SDK layout name, every reply/record JSON key and the game
 * callback's method name are "" at run time, which is where each job stops.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    /**
     * Collects every bus event of these five types in the order it arrives.
     */
    public static class Recorder {
        final List<Object> events = new ArrayList<>();

        @BusReceiver
        public void onLogin(MGLoginResult e) {
            events.add(e);
        }

        @BusReceiver
        public void onSwitch(SwitchInfo e) {
            events.add(e);
        }

        @BusReceiver
        public void onSwitchResult(SwitchResult e) {
            events.add(e);
        }

        @BusReceiver
        public void onFloat(EventFactory e) {
            events.add(e);
        }

        @BusReceiver
        public void onShutdown(ShutdownEvent e) {
            events.add(e);
        }
    }

    private final Recorder recorder = new Recorder();
    private final GameSdkImpl gameSdk = new GameSdkImpl();
    private final SdkEventHandler handler = new SdkEventHandler(null);
    private Activity activity;
    private LoginManager manager;

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        SDKData.init(RuntimeEnvironment.getApplication());
        // Starts each test with no saved logins.
        LoginHistory.save(new LinkedList<PaymentInfo>());
        // A static login flag, reset so that one test's login does not carry into the next.
        JHSdkImpl.setLoggedIn(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = new LoginManager();
        Bus.getDefault().register(recorder);
        Bus.getDefault().register(gameSdk);
        Bus.getDefault().register(handler);
    }

    @After
    public void tearDown() {
        Bus.getDefault().unregister(recorder);
        Bus.getDefault().unregister(gameSdk);
        Bus.getDefault().unregister(handler);
    }

    /**
     * Keeps the posting order, so get(0) is the first event of that type.
     */
    private <T> List<T> got(Class<T> type) {
        List<T> list = new ArrayList<>();
        for (Object e : recorder.events) {
            if (type.isInstance(e)) {
                list.add(type.cast(e));
            }
        }
        return list;
    }

    /** A reply's data; with "" as its only key, uid, name, token and switch all read 1. */
    private static JHResponse reply(String data) {
        JHResponse response = new JHResponse();
        response.data = data;
        return response;
    }

    @Test
    public void loginOpensTheLoginDialogOrAutoLoginAndStopsOnTheHiddenLayout() {
        // With no saved user, the plain login dialog is the one chosen.
        assertThrows(Resources.NotFoundException.class, () -> manager.login(activity));
        assertNotNull(manager.loginDialog);
        assertNull(manager.autoLoginDialog);

        // With a user id, a token and a saved login in place, a new manager is expected to choose
        // auto-login instead.
        SDKData.setSdkUserId("u1");
        SDKData.setSdkUserToken("t1");
        LoginHistory.recordLogin("alice", "pw");
        // A fresh manager, because the first one already holds its loginDialog.
        manager = new LoginManager();
        assertThrows(Resources.NotFoundException.class, () -> manager.login(activity));
        assertNotNull(manager.autoLoginDialog);
        assertNull(manager.loginDialog);
        // Opening either dialog posts nothing on the bus.
        assertTrue(recorder.events.isEmpty());
    }

    @Test
    public void loginSuccessKeepsTheUserAndReachesTheGameCallbackCall() {
        // Any object will do as the listener; calling into it is where onLoginSuccess stops.
        handler.setLoginListener(new Object());
        RuntimeException stop = assertThrows(RuntimeException.class,
                () -> manager.onLoginSuccess(2, reply("{\"\":1}"), "pw"));

        // stops at the game callback, whose method name is hidden
        assertTrue(stop.getCause() instanceof NoSuchMethodException);
        // Everything below happened before the game callback was reached: the logged-in flag, the
        // user id and token, the game switch, one saved login for the given password, and a login
        // event with flag 0.
        assertTrue(JHSdkImpl.isLoggedIn());
        assertEquals("1", SDKData.getSdkUserId());
        assertEquals("1", SDKData.getSdkUserToken());
        assertTrue(SDKData.getFwGameSwitchStatus());
        assertEquals(1, LoginHistory.loadRecords().size());
        assertEquals(0, got(MGLoginResult.class).get(0).getFlag());
    }

    @Test
    public void unreadableReplyOrClosedUiPostsLoginFailures() {
        // a real reply has no "" key: its fields cannot be read, so the login fails
        manager.onLoginSuccess(2, reply("{\"uid\":\"7\"}"), "pw");
        // Closing the dialog posts a second failure event after the first.
        manager.onLoginDialogClosed();

        MGLoginResult unreadable = got(MGLoginResult.class).get(0);
        MGLoginResult closed = got(MGLoginResult.class).get(1);
        assertEquals(1, unreadable.getFlag());
        // Code 101 marks the reply that could not be read, and 103 below marks the closed dialog.
        assertEquals(101, unreadable.getCode());
        assertEquals(103, closed.getCode());
        // Nothing was stored and nobody is logged in after either failure.
        assertNull(SDKData.getSdkUserId());
        assertFalse(JHSdkImpl.isLoggedIn());
    }

    @Test
    public void switchAccountPostsSwitchInfoThatReachesTheSwitchHandler() {
        assertThrows(Resources.NotFoundException.class, () -> manager.switchAccount(activity));
        // The same readable reply as in the login-success test, this time through the phone-login
        // path that finishes the switch.
        manager.onPhoneLoginSuccess(4, reply("{\"\":1}"));

        SwitchInfo info = got(SwitchInfo.class).get(0);
        SwitchResult result = got(SwitchResult.class).get(0);
        assertEquals(0, info.getType());
        assertEquals(0, result.getStatus());
        // The handler's SwitchResult carries the same user data as the SwitchInfo, which shows the
        // info reached the switch handler.
        assertEquals(info.getData(), result.getUserInfo());
        assertEquals(2, got(EventFactory.class).get(0).getEventType());
        // phone login has no password: nothing saved
        assertTrue(LoginHistory.loadRecords().isEmpty());
    }

    @Test
    public void logoutRemovesTheBallAndReachesTheLogoutCallbackCall() {
        // Starts logged in, so that logout has a session to end.
        JHSdkImpl.setLoggedIn(true);
        handler.setLogoutListener(new Object());
        // Throws once the logout listener is called; the events and the flag are checked after the
        // throw.
        assertThrows(RuntimeException.class, () -> manager.postLogoutEvent(activity));

        // The order matters: the float event of type 3 comes first, then ShutdownEvent.
        assertEquals(3, ((EventFactory) recorder.events.get(0)).getEventType());
        assertTrue(recorder.events.get(1) instanceof ShutdownEvent);
        assertFalse(JHSdkImpl.isLoggedIn());
    }

    @Test
    public void aSavedLoginIsRemoved() {
        SDKData.setSdkUserId("u1");
        SDKData.setSdkUserToken("t1");
        LoginHistory.recordLogin("alice", "pw");

        // The only record is read back from the store and removed, which leaves the store empty.
        LoginHistory.removeRecord(LoginHistory.loadRecords().getFirst());
        assertTrue(LoginHistory.loadRecords().isEmpty());
    }
}
