/*
 * Carries everything a request needs across threads: uri, method, charset, form parameters,
 * download path and flags, and an optional executor. HttpManager sets the method, HttpTask calls
 * init() on the worker before sending, and the loader and UrlConnectionRequest read the rest.
 * init() lets an @HttpRequest builder named on the subclass compute the uri from the whole object.
 */
package com.brilerix.fxcenter.framework.xutils.http;

import com.brilerix.fxcenter.framework.xutils.common.util.KeyValue;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;
import com.brilerix.fxcenter.framework.xutils.http.app.ParamsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A request: its uri, body parameters and download settings. A subclass annotated with @HttpRequest gets its uri
 * from the annotation's builder when it is sent.
 */
public class RequestParams {

    private String uri;
    /**
     * Overwritten by HttpManager's get or post on every send.
     */
    private String method = "GET";
    /**
     * Used both to encode the form and in its Content-Type header.
     */
    private String charset = "UTF-8";
    /**
     * Order and duplicates are kept, so adding one name twice sends it twice in the form.
     */
    private final List<KeyValue> bodyParams = new ArrayList<KeyValue>();

    /**
     * Must be set for File results; FileLoader builds a File from it.
     */
    private String saveFilePath;
    /**
     * When true, FileLoader continues an existing file with a Range request.
     */
    private boolean autoResume = true;
    private boolean autoRename = false;
    private boolean cancelFast = false;
    /**
     * Null means HttpTask uses HttpManager's shared five-thread pool.
     */
    private Executor executor;

    public RequestParams() {
        this(null);
    }

    public RequestParams(String uri) {
        this.uri = uri;
    }

    /** Lets the @HttpRequest builder of this class (if any) make the uri. Called before sending. */
    void init() throws Throwable {
        // Looks only at the runtime class. HttpRequest is not @Inherited, so a subclass of an
        // annotated class sees no annotation.
        HttpRequest httpRequest = getClass().getAnnotation(HttpRequest.class);
        if (httpRequest != null) {
            // The builder class needs an accessible no-argument constructor; a failure here
            // reaches onError.
            ParamsBuilder builder = httpRequest.builder().newInstance();
            // Runs each time the task runs, so the uri is rebuilt from the current field values.
            uri = builder.buildUri(this, httpRequest);
        }
    }

    public String getUri() {
        return uri;
    }

    public String getMethod() {
        return method;
    }

    void setMethod(String method) {
        this.method = method;
    }

    public String getCharset() {
        return charset;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new KeyValue(name, value));
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<KeyValue> getBodyParams() {
        return bodyParams;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    /** Only false is used: the download keeps its save path. */
    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public boolean isCancelFast() {
        return cancelFast;
    }

    /** With cancelFast, cancel() also closes the connection of a running request. */
    public void setCancelFast(boolean cancelFast) {
        this.cancelFast = cancelFast;
    }

    public Executor getExecutor() {
        return executor;
    }

    /** The executor the request runs on (a shared one when not set). */
    public void setExecutor(Executor executor) {
        this.executor = executor;
    }
}
