/*
 * Holds the outcome of an exit as a status flag, info text, code and message. Values are set
 * directly or copied from an OExitEv event or an MGExitResult. The code-and-message constructor
 * and create mark a failure, while the no-argument constructor and createEmpty mark a success.
 * toString renders the four fields as a JSON object.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.open.event.OExitEv;

import org.json.JSONException;
import org.json.JSONObject;

public class ExitResult {

    public static final String EMPTY_TEXT = StringDecryptor.decodeString(new byte[]{}, new byte[]{});

    public static final int STATUS_SUCCESS = 0;

    public static final int STATUS_FAILURE = 1;

    /**
     * Set to STATUS_SUCCESS or STATUS_FAILURE by the local constructors; the copy constructors
     * take whatever status their source reports.
     */
    public int ret;
    public String exitInfo;
    public int exitCode;
    public String exitMsg;

    public static ExitResult create(int exitCode,String exitMsg) {
        return new ExitResult(exitCode,exitMsg);
    }
    public static ExitResult createEmpty() {
        return new ExitResult();
    }

    public String getExitInfo() {
        return exitInfo;
    }

    public String getExitMsg() {
        return exitMsg;
    }

    public int getRet() {
        return ret;
    }

    @Override
    public String toString() {
        JSONObject result = new JSONObject();
        try {
            result.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), ret);
            result.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), exitInfo);
            result.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), exitCode);
            result.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), exitMsg);
            return result.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when a put throws JSONException, giving Object's class-name-and-hash text
        // instead of JSON.
        return super.toString();
    }

    public int getExitCode() {
        return exitCode;
    }

    public ExitResult(int exitCode,String exitMsg){
        // A failure built this way leaves exitInfo null.
        this.ret = STATUS_FAILURE;
        this.exitCode = exitCode;
        this.exitMsg = exitMsg;
    }

    public ExitResult(){
        ret = STATUS_SUCCESS;
        exitInfo = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
    }

    public ExitResult(OExitEv ev){
        ret = ev.getRet();
        exitInfo = ev.getExitInfo();
        exitCode = ev.getExitCode();
        exitMsg = ev.getExitMsg();
    }

    public ExitResult(MGExitResult result){
        ret = result.getStatus();
        exitInfo = result.getMessage();
        exitCode = result.getCode();
        exitMsg = result.getDescription();
    }
}
