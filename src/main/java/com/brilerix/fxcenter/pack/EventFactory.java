/*
 * Event whose only data is an int type code. The two factories are the only places that fix the
 * codes, so senders should use them rather than the public constructor with a literal.
 */
package com.brilerix.fxcenter.pack;

/**
 * 悬浮球事件：SDK 界面打开时移除悬浮球（3），关闭后重新显示（2）
 */
public class EventFactory {

    public int eventType;

    public EventFactory(int eventType) {
        this.eventType = eventType;
    }

    public static EventFactory operationStarted() {
        return new EventFactory(3);
    }

    public static EventFactory operationFinished() {
        return new EventFactory(2);
    }

    public int getEventType() {
        return eventType;
    }
}
