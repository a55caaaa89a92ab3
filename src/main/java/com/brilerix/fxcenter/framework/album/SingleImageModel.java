package com.brilerix.fxcenter.framework.album;

/**
 * 相册里的一张图片
 */
public class SingleImageModel {
    /** 文件路径 */
    public String path;
    /** 是否已选中 */
    public boolean isPicked;
}
