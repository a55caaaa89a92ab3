/*
 * Performs a request over HttpURLConnection. It opens the connection, applies the stored headers,
 * timeouts and any hostname verifier from x.Ext, and writes body params as a URL-encoded form.
 * getResponseCode then waits for the status. The connection and reply stream are volatile because
 * close() may run on another thread while the worker reads.
 */
package com.brilerix.fxcenter.framework.xutils.http.request;

import com.brilerix.fxcenter.framework.xutils.common.util.KeyValue;
import com.brilerix.fxcenter.framework.xutils.http.RequestParams;
import com.brilerix.fxcenter.framework.xutils.x;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/** A UriRequest over HttpURLConnection; body params go as a form (application/x-www-form-urlencoded). */
public class UrlConnectionRequest extends UriRequest {

    /**
     * Applied to both the connect and read timeouts.
     */
    private static final int TIMEOUT = 15 * 1000;

    /**
     * Kept in insertion order; setting the same name again replaces its value.
     */
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private volatile HttpURLConnection connection;
    private volatile InputStream inputStream;
    private int responseCode;

    public UrlConnectionRequest(RequestParams params) {
        super(params);
    }

    @Override
    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    @Override
    public void sendRequest() throws IOException {
        // The cast fails with ClassCastException for a uri whose connection is not an
        // HttpURLConnection.
        connection = (HttpURLConnection) new URL(params.getUri()).openConnection();
        if (connection instanceof HttpsURLConnection && x.Ext.getDefaultHostnameVerifier() != null) {
            ((HttpsURLConnection) connection).setHostnameVerifier(x.Ext.getDefaultHostnameVerifier());
        }
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setRequestMethod(params.getMethod());
        // Applied before any output or status call, which is when the connection is made.
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        List<KeyValue> body = params.getBodyParams();
        if (!body.isEmpty()) {
            // Encoded to bytes first so the exact length is known for fixed-length streaming.
            byte[] form = buildForm(body).getBytes(params.getCharset());
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded;charset=" + params.getCharset());
            // Sends a Content-Length of exactly form.length and streams the body without buffering
            // it.
            connection.setFixedLengthStreamingMode(form.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(form);
            } finally {
                out.close();
            }
        }
        // Blocks until the server answers; this is where the exchange completes.
        responseCode = connection.getResponseCode();
        // Any status of 300 or more, redirects the connection does not follow included, becomes an
        // IOException holding the status, message and uri.
        if (responseCode >= 300) {
            throw new IOException("HTTP " + responseCode + " " + connection.getResponseMessage() + ": " + params.getUri());
        }
    }

    /**
     * Example: [("a", "1 2"), ("b", "x&y")] gives "a=1+2&b=x%26y".
     */
    private String buildForm(List<KeyValue> body) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (KeyValue kv : body) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(kv.key, params.getCharset())).append('=')
                    .append(URLEncoder.encode(String.valueOf(kv.value), params.getCharset()));
        }
        return sb.toString();
    }

    @Override
    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public long getContentLength() {
        // -1 before sendRequest has opened a connection.
        return connection == null ? -1 : connection.getContentLengthLong();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // Opened once and cached, so close() shuts the same stream the loader is reading.
        if (inputStream == null && connection != null) {
            inputStream = connection.getInputStream();
        }
        return inputStream;
    }

    @Override
    public void close() {
        // Closing the stream while the worker reads makes its blocked read fail, which is how
        // cancelFast interrupts a download.
        if (inputStream != null) {
            try {
                // Errors while closing are ignored so that disconnect still runs.
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
        if (connection != null) {
            connection.disconnect();
        }
    }
}
