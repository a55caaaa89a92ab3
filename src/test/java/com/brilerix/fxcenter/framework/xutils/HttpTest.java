/*
 * Runs x.http() against two local servers: a JDK HttpServer with JSON, ranged-file and slow
 * endpoints, and an SdkServer used for the login request. Each request gets a Recorder callback
 * that logs the order of its callbacks and the thread of the result. awaitFinished drains the
 * Robolectric main looper until onFinished arrives, because results are delivered there. The tests
 * cover signing and parsing of a login reply, the string and JSON loaders, a resumed download with
 * a Range header, connection and HTTP errors, and cancelling a request that the server is holding
 * open.
 */
package com.brilerix.fxcenter.framework.xutils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.utils.EncryptUtils;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.common.task.PriorityExecutor;
import com.brilerix.fxcenter.framework.xutils.http.RequestParams;
import com.brilerix.fxcenter.pack.LoginRequest;
import com.brilerix.fxcenter.pack.RequestBuilder;
import com.brilerix.fxcenter.pack.ServerException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import sdkserver.SdkServer;

/** x.http(): a request to the server stand-in, the loaders by result type, download with resume, failure, cancel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpTest {

    /**
     * Started only by the login test; tearDown stops it if it was set.
     */
    private SdkServer sdkServer;
    private HttpServer web;
    private String webBase;
    /**
     * Download payload, filled in setUp with a repeating pattern so a wrong offset shows up when
     * the contents are compared.
     */
    private final byte[] fileContent = new byte[50000];
    /**
     * Every Range header the file endpoint saw, as text ("null" when absent); synchronized because
     * the server handles requests on pool threads.
     */
    private final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());
    /**
     * slowArrived tells the test that the slow request reached the server, and slowRelease lets
     * the handler reply; tearDown also releases it, so a server thread never waits out its ten
     * seconds.
     */
    private final CountDownLatch slowArrived = new CountDownLatch(1);
    private final CountDownLatch slowRelease = new CountDownLatch(1);

    /** Records the calls made to it, with the thread of the last result. */
    static class Recorder<T> implements Callback.CommonCallback<T> {
        final List<String> calls = new ArrayList<>();
        /**
         * Written on the callback thread, which the login test checks is the main looper's thread.
         */
        T result;
        Throwable error;
        Thread thread;

        @Override public void onSuccess(T r) { result = r; calls.add("success"); thread = Thread.currentThread(); }
        @Override public void onError(Throwable ex, boolean cb) { error = ex; calls.add("error"); thread = Thread.currentThread(); }
        @Override public void onCancelled(Callback.CancelledException cex) { calls.add("cancelled"); }
        @Override public void onFinished() { calls.add("finished"); }
    }

    /** Shaped like ApkDownloadDialog.DownloadCallback. */
    static class FileRecorder extends Recorder<File> implements Callback.CommonCallback<File>, Callback.ProgressCallback<File> {
        /**
         * Last total and current byte counts from onLoading; the download test expects both to
         * equal the full file length.
         */
        long total;
        long current;

        @Override public void onWaiting() { calls.add("waiting"); }
        @Override public void onStarted() { calls.add("started"); }
        @Override public void onLoading(long t, long c, boolean d) { total = t; current = c; }
    }

    @Before
    public void setUp() throws IOException {
        SDKData.init(RuntimeEnvironment.getApplication());
        for (int i = 0; i < fileContent.length; i++) {
            // The cast to byte wraps, and 31 is odd, so the values run through all 256 byte values
            // before repeating.
            fileContent[i] = (byte) (i * 31);
        }
        // Port 0 lets the system pick a free port; webBase is built from the bound address
        // afterwards.
        web = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        web.createContext("/json", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                reply(ex, 200, "{\"a\":1}".getBytes("UTF-8"));
            }
        });
        web.createContext("/file", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String range = ex.getRequestHeaders().getFirst("Range");
                ranges.add(String.valueOf(range));
                // A header of the form bytes=N- gives N by cutting off the six-character prefix
                // and the trailing dash, so bytes=1000- gives 1000. Only this open-ended form is
                // handled.
                int from = range == null ? 0 : Integer.parseInt(range.substring(6, range.length() - 1));
                // Answers 206 with the tail from N when resuming, and 200 with the whole file
                // otherwise.
                reply(ex, range == null ? 200 : 206, Arrays.copyOfRange(fileContent, from, fileContent.length));
            }
        });
        web.createContext("/slow", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                slowArrived.countDown();
                try {
                    slowRelease.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                reply(ex, 200, "late".getBytes("UTF-8"));
            }
        });
        // A cached pool lets the slow handler block without holding up the other endpoints.
        web.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        web.start();
        webBase = "http://127.0.0.1:" + web.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // Clears the server override set by the login test, so it does not carry into the next
        // test.
        System.clearProperty(RequestBuilder.SERVER_PROPERTY);
        // Releases a slow handler that may still be waiting before the server is stopped.
        slowRelease.countDown();
        web.stop(0);
        if (sdkServer != null) {
            sdkServer.stop();
        }
    }

    private static void reply(HttpExchange ex, int code, byte[] body) throws IOException {
        // The exact body length is sent, so the client gets a fixed-length response rather than a
        // chunked one.
        ex.sendResponseHeaders(code, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    /** Runs the main looper until the callback got onFinished. */
    private static void awaitFinished(Recorder<?> cb) throws InterruptedException {
        // Gives up after fifteen seconds and then fails, showing the calls seen so far.
        long end = System.currentTimeMillis() + 15000;
        while (!cb.calls.contains("finished") && System.currentTimeMillis() < end) {
            // The work runs on background threads, but callbacks are posted to the main looper,
            // which Robolectric runs only when it is idled here.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no onFinished: " + cb.calls, cb.calls.contains("finished"));
    }

    @Test
    public void loginRequestReachesStandInAndItsReplyComesBackThroughTheParser() throws Exception {
        // Partner id, game id and app key all feed into the request signature worked out below.
        SDKData.setSdkPartnerID("p1");
        SDKData.setSdkGID("g1");
        SDKData.setSdkAppKey("k1");
        sdkServer = SdkServer.start(0);
        System.setProperty(RequestBuilder.SERVER_PROPERTY, sdkServer.getAddress());

        LoginRequest request = new LoginRequest("user1", "pwd1");
        // The empty body makes an anonymous subclass, so the result type argument stays in its
        // generic superclass, where reflection can read it; the other recorders below are made the
        // same way.
        Recorder<JHResponse> cb = new Recorder<JHResponse>() {
        };
        x.http().post(request, cb);
        awaitFinished(cb);

        // The body: Base64 of jhJson. Its keys are hidden strings (all ""), so the sign, put last, is what is left.
        String sign = EncryptUtils.encryptMD5ToString("p1g1" + request.time + "k1user1pwd1").toLowerCase();
        assertEquals(Collections.singletonList("/login/index {\"\":\"" + sign + "\"}"), sdkServer.getReceived());
        // The reply has plain keys; the parser reads state under its hidden key (""), finds none: state 0.
        assertEquals(Arrays.asList("error", "finished"), cb.calls);
        // The exact class is required, because assertSame compares getClass rather than testing
        // instanceof.
        assertSame(ServerException.class, cb.error.getClass());
        assertNull(((ServerException) cb.error).getServerMsg());
        assertSame(Looper.getMainLooper().getThread(), cb.thread);
    }

    @Test
    public void stringAndJsonResultsGoThroughTheirLoaders() throws Exception {
        Recorder<String> text = new Recorder<String>() {
        };
        // POSTing to the JSON endpoint with a String result shows the text loader returns the raw
        // body unchanged.
        x.http().post(new RequestParams(webBase + "/json"), text);
        Recorder<JSONObject> json = new Recorder<JSONObject>() {
        };
        // The same body requested as a JSONObject must come back parsed; both requests run at once
        // and are awaited in turn.
        x.http().get(new RequestParams(webBase + "/json"), json);
        awaitFinished(text);
        awaitFinished(json);

        assertEquals("{\"a\":1}", text.result);
        assertEquals(1, json.result.getInt("a"));
    }

    @Test
    public void downloadResumesFromThePartOnDiskWithProgress() throws Exception {
        // A partial file holding the first 1000 bytes is written first, standing for an
        // interrupted download.
        File save = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl/app.apk");
        save.getParentFile().mkdirs();
        FileOutputStream part = new FileOutputStream(save);
        part.write(fileContent, 0, 1000);
        part.close();

        RequestParams params = new RequestParams(webBase + "/file");
        // With auto-resume on and a part on disk, the client is expected to ask only for the rest,
        // sending bytes=1000-.
        params.setAutoResume(true);
        params.setSaveFilePath(save.getPath());
        params.setExecutor(new PriorityExecutor(2, true));
        FileRecorder cb = new FileRecorder();
        x.http().get(params, cb);
        awaitFinished(cb);

        // A progress callback also gets onWaiting and onStarted, both before success.
        assertEquals(Arrays.asList("waiting", "started", "success", "finished"), cb.calls);
        // One request only, and it carried the resume offset, so the 1000 bytes already on disk
        // were not fetched again.
        assertEquals(Collections.singletonList("bytes=1000-"), ranges);
        // All 50000 bytes match, so the 1000 from disk and the 49000 received were joined with no
        // gap or overlap.
        assertArrayEquals(fileContent, Files.readAllBytes(cb.result.toPath()));
        // total and current reach 50000, the full file, not the 49000 sent in this response.
        assertEquals(fileContent.length, cb.total);
        assertEquals(fileContent.length, cb.current);
    }

    @Test
    public void failuresReachOnError() throws Exception {
        // Binding port 0 and closing the socket at once gives a local port that nothing is
        // listening on, so the connection is refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int port = closed.getLocalPort();
        closed.close();
        Recorder<String> refused = new Recorder<String>() {
        };
        x.http().post(new RequestParams("http://127.0.0.1:" + port + "/login/index"), refused);
        Recorder<String> missing = new Recorder<String>() {
        };
        // The server has no context for this path, so it answers 404.
        x.http().post(new RequestParams(webBase + "/nothing"), missing);
        awaitFinished(refused);
        awaitFinished(missing);

        assertEquals(Arrays.asList("error", "finished"), refused.calls);
        assertTrue(refused.error instanceof java.net.ConnectException);
        assertEquals(Arrays.asList("error", "finished"), missing.calls);
        // The error message begins with the status, here HTTP 404.
        assertTrue(missing.error.getMessage().startsWith("HTTP 404"));
    }

    @Test
    public void cancelStopsARunningRequest() throws Exception {
        RequestParams params = new RequestParams(webBase + "/slow");
        // Set so that cancel is expected to end the callback promptly, even though the server has
        // not answered.
        params.setCancelFast(true);
        Recorder<String> cb = new Recorder<String>() {
        };
        Callback.Cancelable task = x.http().get(params, cb);
        // Waits until the request is actually held in the server, so the cancel hits a request
        // that is running.
        assertTrue(slowArrived.await(10, TimeUnit.SECONDS));
        task.cancel();
        awaitFinished(cb);
        // Only now lets the server answer; the late reply must not add a success after cancelled.
        slowRelease.countDown();
        // A short wait and a final idle give any late result time to be posted and run before the
        // check.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("cancelled", "finished"), cb.calls);
    }
}
