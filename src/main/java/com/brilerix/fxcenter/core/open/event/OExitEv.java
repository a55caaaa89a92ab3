/*
 * Reports the result of an exit: getSucc builds one with ret 0, and getFail builds one with ret 1
 * plus a code and a message.
 */
package com.brilerix.fxcenter.core.open.event;

/**
 * <p> 0:成功，1:失败 </p>
 * <p> 失败：失败码，失败信息 </p>
 */
public class OExitEv {
    /**
    * 0:成功，1:失败
    * */
    private int ret;
    /**
    * 成功的时候回调信息
    * */
    private String exitInfo;

    private int exitCode;
    private String exitMsg;

    /**
     * On success, exitCode stays 0 and exitMsg stays null, so check getRet before reading them.
     */
    public static OExitEv getFail(int exitCode, String exitMsg) {
        return new OExitEv(exitCode, exitMsg);
    }

    public static OExitEv getSucc() {
        return new OExitEv();
    }

    public int getRet() {
        return ret;
    }

    public String getExitInfo() {
        return exitInfo;
    }

    public int getExitCode() {
        return exitCode;
    }

    public String getExitMsg() {
        return exitMsg;
    }

    private OExitEv() {
        this.ret = 0;
    }

    private OExitEv(int exitCode, String exitMsg) {
        this.ret = 1;
        this.exitCode = exitCode;
        this.exitMsg = exitMsg;
    }
}
