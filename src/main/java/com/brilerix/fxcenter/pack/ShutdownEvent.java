package com.brilerix.fxcenter.pack;

/**
 * 已注销，通知游戏的注销回调
 */
public class ShutdownEvent {
}
