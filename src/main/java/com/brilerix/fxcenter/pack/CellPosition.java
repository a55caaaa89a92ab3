/*
 * Plain holder naming a target view by its own id and its parent's id; both are 0 until set.
 */
package com.brilerix.fxcenter.pack;

/**
 * 要找的 View：id 为它的 id，parentId 为父 View 的 id
 */
public class CellPosition {
    public int id;
    public int parentId;
}
