package com.brilerix.fxcenter.pack;

/**
 * 要找的 View：row 为 id，column 为父 View 的 id
 */
public class CellPosition {
    public int row;
    public int column;
}
