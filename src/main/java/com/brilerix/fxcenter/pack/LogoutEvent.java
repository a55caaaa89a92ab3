package com.brilerix.fxcenter.pack;

/**
 * 注销账号（悬浮窗的注销按钮、游戏调用注销）
 */
public class LogoutEvent {
}
