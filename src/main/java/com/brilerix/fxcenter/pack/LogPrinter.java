/*
 * Formats log messages and sends them to a list of registered LogAdapters. Every levelled call (d,
 * i, v, w, e, wtf) goes through logWithArgs. logWithArgs takes the one-shot tag that t() stored
 * for the current thread, applies String.format when arguments are given, and passes the text to
 * log(). log() appends any throwable's stack trace and offers the message to each adapter that
 * accepts that priority and tag. json() and xml() pretty-print their input and log it at debug
 * level, falling back to error logs when parsing fails.
 */
package com.brilerix.fxcenter.pack;

import android.util.Log;

import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.Printer;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogPrinter implements Printer {
    /**
     * Spaces per nesting level passed to JSONObject and JSONArray toString in json().
     */
    public static final int JSON_INDENT = 2;

    /**
     * The tag is per thread and is consumed by the next log call on that thread, so a tag set on
     * one thread never reaches another thread's output.
     */
    public final ThreadLocal<String> currentTag = new ThreadLocal<String>();

    /**
     * Registration order is the order in which log() offers each message to the adapters.
     */
    public final List<LogAdapter> adapters = new ArrayList<LogAdapter>();

    @Override
    public Printer t(String tag) {
        // A null tag leaves any tag already pending for this thread in place rather than clearing
        // it.
        if (tag != null) {
            currentTag.set(tag);
        }
        // Returning this allows chaining, e.g. t("Net").d("x") logs "x" under the tag "Net".
        return this;
    }

    @Override
    public void addAdapter(LogAdapter adapter) {
        adapters.add(adapter);
    }

    @Override
    public void clearLogAdapters() {
        adapters.clear();
    }

    @Override
    public void d(String message, Object... args) {
        logWithArgs(Log.DEBUG, null, message, args);
    }

    @Override
    public void e(String message, Object... args) {
        // Delegates with a null throwable, so only the message is logged at ERROR.
        e(null, message, args);
    }

    @Override
    public void e(Throwable throwable, String message, Object... args) {
        logWithArgs(Log.ERROR, throwable, message, args);
    }

    @Override
    public void i(String message, Object... args) {
        logWithArgs(Log.INFO, null, message, args);
    }

    @Override
    public void v(String message, Object... args) {
        logWithArgs(Log.VERBOSE, null, message, args);
    }

    @Override
    public void w(String message, Object... args) {
        logWithArgs(Log.WARN, null, message, args);
    }

    @Override
    public void wtf(String message, Object... args) {
        logWithArgs(Log.ASSERT, null, message, args);
    }

    /**
     * Given an object, this method will convert it to a string, then send it to the logs
     *
     * @param object to stringify and log
     */
    @Override
    public void d(Object object) {
        // No format arguments are passed, so the text never goes through String.format, and a "%"
        // in the object's string is kept as is.
        String message = LoggerUtils.safeToString(object);
        logWithArgs(Log.DEBUG, null, message);
    }

    /**
     * This method compiles the pretty printed log string and sends it to a {@link LogAdapter}
     *
     * @param priority  is a log level e.g. DEBUG, WARNING
     * @param throwable is an optional Throwabale which can be used to additionally provide
     *                  an exception trace and/or an error message to be logged
     * @param message   a message which will be logged. If you provide format parameters in a string
     *                  then they will be replaced with the parameters.
     * @param args      this optional argument allows you to provide additional format parameters for
     *                  the message
     */
    public final synchronized void logWithArgs(int priority, Throwable throwable, String message, Object... args) {
        // The tag is read and cleared first, so it applies to this message only, and a later call
        // without t() gets a null tag.
        String tag = popTag();

        String messageString = formatMessage(message, args);
        log(priority, tag, messageString, throwable);
    }

    @Override
    public synchronized void log(int priority, String tag, String message, Throwable throwable) {
        // When both a message and a throwable are given, a string from
        // StringDecryptor.decodeString and then the stack trace are appended to the message.
        if (throwable != null && message != null) {
            message += StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + LoggerUtils.getStackTraceString(throwable);
        }
        // With a throwable but no message, the stack trace alone becomes the message.
        if (throwable != null && message == null) {
            message = LoggerUtils.getStackTraceString(throwable);
        }
        if (LoggerUtils.isEmpty(message)) {
            message = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
        }

        // Each adapter filters on its own through isLoggable, so one message can reach several
        // adapters or none.
        for (LogAdapter adapter : adapters) {
            if (adapter.isLoggable(priority, tag)) {
                adapter.log(priority, tag, message);
            }
        }
    }

    @Override
    public void json(String json) {
        // Empty input is reported at debug level and returns without any parsing.
        if (LoggerUtils.isEmpty(json)) {
            d(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            return;
        }
        try {
            // Trimmed so that leading whitespace does not defeat the two prefix checks below.
            json = json.trim();
            // The first prefix test selects object parsing and the second selects array parsing;
            // either result is re-serialised with the indent above.
            if (json.startsWith(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                JSONObject jsonObject = new JSONObject(json);
                String message = jsonObject.toString(JSON_INDENT);
                d(message);
                return;

            }
            if (json.startsWith(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                JSONArray jsonArray = new JSONArray(json);
                String message = jsonArray.toString(JSON_INDENT);
                d(message);
                return;
            }
            // Input matching neither prefix is logged as an error rather than thrown.
            e(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            // Malformed JSON is caught and reported through e(), so callers never see a
            // JSONException.
            e(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void xml(String xml) {
        if (LoggerUtils.isEmpty(xml)) {
            d(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            return;
        }
        try {
            // The input runs through a Transformer created without a stylesheet, which
            // re-serialises the XML using the two output properties set below.
            StreamSource xmlInput = new StreamSource(new StringReader(xml));
            StreamResult xmlOutput = new StreamResult(new StringWriter());
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            transformer.setOutputProperty(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            transformer.transform(xmlInput, xmlOutput);
            // replaceFirst treats its first argument as a regular expression and rewrites only the
            // first match in the transformed text before logging at debug level.
            d(xmlOutput.getWriter().toString().replaceFirst(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
        } catch (TransformerException e) {
            // Transformation failures are logged at error level instead of being propagated.
            e(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns the pending tag and removes it from the ThreadLocal, so each t() call affects one
     * message; returns null when no tag is pending.
     */
    public final String popTag() {
        String tag = currentTag.get();
        if (tag != null) {
            currentTag.remove();
            return tag;
        }
        return null;
    }

    /**
     * Formats only when at least one argument is given: ("id=%d", 5) gives "id=5", while "100%"
     * with no arguments passes through untouched.
     */
    public final String formatMessage(String message, Object... args) {
        //if message comes with parameter, then inflict message with parameter
        return (args == null || args.length == 0) ? message : String.format(message, args);
    }
}
