/*
 * Drives the SDK's init, pay, role-data submit and exit flows under Robolectric against an
 * SdkServer started for each test, whose address reaches the SDK through
 * RequestBuilder.SERVER_PROPERTY. A Recorder on the default Bus keeps every event posted, and Game
 * counts calls to the game's callbacks. Most tests run a flow until a delivery on the main looper
 * throws, then check the requests the server got, the events recorded, and that the game was never
 * called. tearDown resets the shared static state (configs, startup flags, current activity, the
 * startup checker's singleton) so one test does not leak into the next.
 */
package com.brilerix.fxcenter.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;

import com.brilerix.fxcenter.core.api.JHPayInfo;
import com.brilerix.fxcenter.core.api.JHSubmitInfo;
import com.brilerix.fxcenter.core.api.callback.JHCallback;
import com.brilerix.fxcenter.core.api.callback.JHPayCallback;
import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.core.sdk.SDKApplication;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.core.sdk.config.PlatformConfig;
import com.brilerix.fxcenter.core.sdk.config.SDKConfig;
import com.brilerix.fxcenter.framework.utils.Utils;
import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xbus.annotation.BusReceiver;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sdkserver.SdkServer;
import sun.misc.Unsafe;

/**
 * Init, pay, submit role data and exit against the server stand-in. Hidden strings: the stand-in's reply keys are
 * read under "" (every reply is a ServerException), layout names and the game callback's method name are "".
 */
@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {

    /**
     * Its receiver takes Object, and tests read its list both by type and by position, so they
     * depend on the order in which events are posted.
     */
    public static class Recorder {
        final List<Object> events = new ArrayList<>();

        @BusReceiver
        public void on(Object e) {
            events.add(e);
        }
    }

    /** The game's callback: its method names are not the hidden one the SDK calls. */
    static class Game implements JHCallback, JHPayCallback {
        /**
         * Counts calls to any of the three methods; every test asserts it stays 0, because each
         * flow stops before reaching them.
         */
        int calls;
        @Override public void onSuccess(String data) { calls++; }
        @Override public void onFail(int code, String msg) { calls++; }
        @Override public void onFail(String msg) { calls++; }
    }

    private final Recorder recorder = new Recorder();
    private final GameSdkImpl gameSdk = new GameSdkImpl();
    private final SdkEventHandler handler = new SdkEventHandler(null);
    private final Game game = new Game();
    private SdkServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Both are given the Robolectric application before any SDK code that reads them runs.
        Utils.init(RuntimeEnvironment.getApplication());
        SDKData.init(RuntimeEnvironment.getApplication());
        // Port 0 is passed, and the address is read back from the started server instead of being
        // built here.
        server = SdkServer.start(0);
        // Set before any request is built so requests go to this test's server; cleared again in
        // tearDown.
        System.setProperty(RequestBuilder.SERVER_PROPERTY, server.getAddress());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Static, so it must be cleared in tearDown or the next test would see this test's
        // activity.
        JHSdkImpl.currentActivity = activity;
        Bus.getDefault().register(recorder);
        Bus.getDefault().register(gameSdk);
        Bus.getDefault().register(handler);
    }

    @After
    public void tearDown() {
        // The default Bus is process-wide, so without this a later test would still deliver to
        // this test's objects.
        Bus.getDefault().unregister(recorder);
        Bus.getDefault().unregister(gameSdk);
        Bus.getDefault().unregister(handler);
        System.clearProperty(RequestBuilder.SERVER_PROPERTY);
        server.stop();
        // Cancels the checker's singleton so nothing it scheduled runs during the next test.
        SdkStartupChecker.getInstance().cancel();
        SDKApplication.setPlatformConfig(null);
        SDKApplication.setSdkConfig(null);
        StartupController.showSplash = true;
        StartupController.setRequesting(false);
        JHSdkImpl.currentActivity = null;
    }

    /** Idles the main looper until done or until a delivery throws (returned). */
    private static RuntimeException idleUntil(BooleanSupplier done) throws InterruptedException {
        // The 15 s cap is wall-clock time; a timeout also returns null, exactly as done does, and
        // tests passing () -> false end only by a throw or this timeout.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            try {
                // idle() runs every task queued on the main looper now; an exception from a
                // delivery comes out of it, which is how a flow's stopping point is caught.
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException e) {
                return e;
            }
            if (done.getAsBoolean()) {
                return null;
            }
            // Gives the server and other threads time to post their replies back onto the main
            // looper before the next idle.
            Thread.sleep(10);
        }
        return null;
    }

    private int count(Class<?> type) {
        int n = 0;
        for (Object e : recorder.events) {
            // isInstance, so subclasses of the type count too.
            n += type.isInstance(e) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void initRequestsTheConfigAndItsFailureStopsAtTheInitCallbackCall() throws Exception {
        // Start-up reads the platform config, so it is set before start.
        SDKApplication.setPlatformConfig(PlatformConfig.init(activity));
        handler.setInitListener(game);
        StartupController controller = new StartupController();
        controller.start(activity, () -> game.calls++);
        // The splash dialog shows as soon as start is called, before any reply.
        assertTrue(controller.splashDialog.isShowing());

        RuntimeException stop = idleUntil(() -> false);
        // DeviceInfoRequest drops its one key: an empty body
        assertEquals(List.of("/startup/index {}"), server.getReceived());
        // The thrown RuntimeException wraps the failed lookup of the callback method.
        assertTrue(stop.getCause() instanceof NoSuchMethodException);
        // One InitResult was posted, the requesting flag was cleared and the SDK was not marked
        // initialised, even though the flow stopped with an exception.
        assertEquals(1, count(InitResult.class));
        assertFalse(StartupController.requesting);
        assertFalse(JHSdkImpl.isInitialized());
        assertEquals(0, game.calls);
    }

    @Test
    public void initThroughTheFacadeStartsTheHeartbeat() throws Exception {
        // SDKConfig's file name is hidden: a config with no values stands for the one the start reads
        Field unsafe = Unsafe.class.getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        SDKApplication.setSdkConfig((SDKConfig) ((Unsafe) unsafe.get(null)).allocateInstance(SDKConfig.class));
        SDKApplication.setPlatformConfig(PlatformConfig.init(activity));
        SdkFacade facade = new SdkFacade(null);
        facade.init(activity);
        // Unregistered right after init so it does not also handle the events that follow in this
        // test.
        Bus.getDefault().unregister(facade.platformSdk);

        // idleFor moves the looper's clock ahead 300 s and runs the delayed tasks that come due,
        // among them the scheduled heartbeat send.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        // The request may reach the server a little later, so this waits for it; null here means
        // no delivery threw on the way.
        assertNull(idleUntil(() -> !server.getReceived().isEmpty()));
        // Only the heartbeat request reached the server.
        assertEquals(1, server.getReceived().size());
        assertTrue(server.getReceived().get(0).startsWith("/online/index "));
    }

    @Test
    public void payOrderReachesTheServerAndItsErrorReplyStopsOnMissingData() throws Exception {
        // toHash turns the built order into the form map that FormSubmitter sends.
        HashMap<String, String> order = new JHPayInfo.PayBuilder().cpOrderId("cp-1").productId("gem60")
                .productPrice("6.00").serverId("s1").roleId("r1").build().toHash();
        handler.setPayListener(game);
        new FormSubmitter().submit(activity, order, map -> game.calls++);

        RuntimeException stop = idleUntil(() -> false);
        // Exactly one request, the order request, reached the server.
        assertEquals(1, server.getReceived().size());
        assertTrue(server.getReceived().get(0).startsWith("/order/index "));
        // the error reply's data is unread (null): new JSONObject(null) throws before the tips dialog
        assertTrue(stop instanceof NullPointerException);
        // No PayResult was posted, so the game's pay listener got nothing.
        assertEquals(0, count(PayResult.class));
        assertEquals(0, game.calls);
    }

    @Test
    public void payResultIsQueriedAndUnpaidStopsAtThePayCallbackCall() throws Exception {
        handler.setPayListener(game);
        // An empty order map is enough: this path only queries the order status.
        gameSdk.pay(activity, new HashMap<String, String>());

        RuntimeException stop = idleUntil(() -> false);
        assertEquals(1, count(PayResult.class));
        // Read by position, so it holds only if the pay call posted exactly one event before this
        // one.
        assertEquals(2, ((EventFactory) recorder.events.get(1)).getEventType());
        assertEquals(1, server.getReceived().size());
        // Only the status query was sent: no order request before it.
        assertTrue(server.getReceived().get(0).startsWith("/order/query "));
        assertTrue(stop.getCause() instanceof NoSuchMethodException);
        assertEquals(0, game.calls);
    }

    @Test
    public void aPayQueryReplyWithAnEmptyPageAddressStillReachesThePayCallbackCall() {
        handler.setPayListener(game);
        JHResponse reply = new JHResponse();
        // the page address key is hidden, "": present and empty
        reply.data = "{\"\":\"\"}";
        // Calls the query callback directly with a reply built here, so no server is involved.
        PayQueryCallback callback = new PayQueryCallback(handler, PayResult.success("paid"));

        // The throw comes synchronously from onSuccess, not through the looper.
        RuntimeException stop = assertThrows(RuntimeException.class, () -> callback.onSuccess(reply));
        assertTrue(stop.getCause() instanceof NoSuchMethodException);
        // No dialog was created on the handler before the callback call failed.
        assertNull(handler.dialog);
    }

    @Test
    public void aStatus4ReplyWithItsOwnMessageShowsIt() {
        // A new checker rather than getInstance, so the singleton that tearDown cancels is left
        // untouched.
        SdkStartupChecker checker = new SdkStartupChecker();
        checker.setActivity(activity);
        JHResponse reply = new JHResponse();
        // the status key is hidden, ""
        reply.data = "{\"\":4}";
        reply.msg = "Time to rest";
        checker.parseRetStatus(reply);

        // the message dialog's layout name is hidden: it is shown and stops on inflating it
        assertTrue(ShadowDialog.getLatestDialog() instanceof MessageDialog);
    }

    @Test
    public void roleDataIsPostedOnceAndAServerErrorIsNotRetried() throws Exception {
        HashMap<String, String> role = new JHSubmitInfo.SubmitBuilder().submitType("enterServer")
                .submitRoleId("r1").submitServerId("s1").build().toHash();
        handler.setSubmitListener(game);
        // One role-data post; the second argument is passed through as given.
        RetryPostHelper.postRetryRequest(role, 1);

        // Waits for the first request so that the retry window below starts after it.
        assertNull(idleUntil(() -> server.getReceived().size() > 0));
        // For 2 s of wall time, each pass moves the looper 5 s ahead, so any delayed retry would
        // run and its request would reach the server.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            // back-offs are 1..3 s: run any retry the error reply schedules
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Thread.sleep(20);
        }
        // Still only one request: the error reply scheduled no retry.
        assertEquals(1, server.getReceived().size());
        assertTrue(server.getReceived().get(0).startsWith("/event/index "));
        // No ResultEnvelope was posted, so the submit listener got nothing.
        assertEquals(0, count(ResultEnvelope.class));
        assertEquals(0, game.calls);
    }

    @Test
    public void exitStopsOnTheExitDialogsHiddenLayout() {
        handler.setExitListener(game);
        // exitGame throws synchronously, on inflating the exit dialog's layout.
        assertThrows(Resources.NotFoundException.class, () -> gameSdk.exitGame(activity));

        // The first event recorded, posted before the dialog fails, carries event type 3.
        assertEquals(3, ((EventFactory) recorder.events.get(0)).getEventType());
        // Neither kind of exit result was posted.
        assertEquals(0, count(MGExitResult.class) + count(ExitResult.class));
        assertEquals(0, game.calls);
    }
}
