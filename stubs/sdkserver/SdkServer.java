// Stand-in for the SDK's server (sign-in, account and billing service): a plain local HTTP server on
// 127.0.0.1 that answers every path the SDK's requests use (pack/*Request, core/http/params/MPayQueryParam).
// It decodes and logs each request body (form parameters whose values are Base64 of the request JSON, as
// BaseRequest.encryptGInfo sends them) and answers in the protocol's form: a JSON object {"state","data","msg"},
// Base64 (NO_WRAP) of its UTF-8 bytes, which is JHEncrypt.decryptDInfo's encoding for an empty key (the key the
// SDK's JsonResponseParser passes is a hidden string, "" at run time). Every request is answered state 1 ("ok"),
// except the pay-result query: billing answers "unpaid" (state 0), it never reports a paid order.
// Start: java -cp <classes> sdkserver.SdkServer [port]   then run the SDK with -Dfxcenter.server=http://127.0.0.1:<port>
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

public class SdkServer {

    /** The paths of the SDK's requests. */
    static final List<String> PATHS = Arrays.asList(
            "/startup/index", "/login/index", "/register/index", "/client/token", "/online/index",
            "/mobile/code", "/mobile/verify", "/vcode/index", "/reset/code", "/reset/verify",
            "/bind/code", "/bind/verify", "/delbind/oldcode", "/delbind/oldverify", "/delbind/newcode",
            "/delbind/newverify", "/event/index", "/event/cbkrecord", "/order/index", "/order/query");

    /** The pay-result query. */
    static final String PAY_QUERY = "/order/query";

    private final HttpServer server;
    private final List<String> received = new ArrayList<String>();

    private SdkServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the stand-in on 127.0.0.1:port (0: a free port). */
    public static SdkServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        final SdkServer sdkServer = new SdkServer(http);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                sdkServer.handle(exchange);
            }
        });
        http.start();
        return sdkServer;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base address, e.g. http://127.0.0.1:8080 (the value for -Dfxcenter.server). */
    public String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** What came in so far: "path decoded-body" per request. */
    public synchronized List<String> getReceived() {
        return new ArrayList<String>(received);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = decodeBody(readAll(exchange.getRequestBody()));
        System.out.println("[sdkserver] " + exchange.getRequestMethod() + " " + path + " " + body);
        synchronized (this) {
            received.add(path + " " + body);
        }
        if (!PATHS.contains(path)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        // The request body is only logged and never shapes the answer, so every listed path other
        // than the pay query gets the same data "{}".
        String reply = PAY_QUERY.equals(path)
                ? "{\"state\":0,\"data\":\"\",\"msg\":\"unpaid\"}"
                : "{\"state\":1,\"data\":\"{}\",\"msg\":\"ok\"}";
        byte[] out = Base64.getEncoder().encode(reply.getBytes(StandardCharsets.UTF_8));
        exchange.getResponseHeaders().set("Content-Type", "text/plain;charset=UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    /** The form's values, each Base64-decoded, joined by "&". */
    static String decodeBody(String form) {
        StringBuilder sb = new StringBuilder();
        if (form.isEmpty()) {
            return "";
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String value = URLDecoder.decode(eq < 0 ? pair : pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                sb.append(new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                sb.append(value);
            }
        }
        return sb.toString();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        return out.toString("UTF-8");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        SdkServer server = start(port);
        System.out.println("SDK server stand-in at " + server.getAddress()
                + " (run the SDK with -Dfxcenter.server=" + server.getAddress() + ")");
    }
}
