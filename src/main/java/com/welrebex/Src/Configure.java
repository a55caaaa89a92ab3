package com.welrebex.Src;

/**
 * Game-shell constants.
 */
public class Configure
{
    /** Design aspect ratio of the game area, width / height. */
    public static final float RATIO_PROPORTION = 16f / 9f;
}
