package com.brilerix.fxcenter.pack;

/**
 * 悬浮球事件：SDK 界面打开时移除悬浮球（3），关闭后重新显示（2）
 */
public class FloatBallEvent {

    public int eventType;

    public FloatBallEvent(int eventType) {
        this.eventType = eventType;
    }

    public static FloatBallEvent operationStarted() {
        return new FloatBallEvent(3);
    }

    public static FloatBallEvent operationFinished() {
        return new FloatBallEvent(2);
    }

    public int getEventType() {
        return eventType;
    }
}
