/*
 * Holds a reply's cached text; no code here assigns textContent, so getTextContent returns null.
 */
package com.brilerix.fxcenter.framework.xutils.cache;

/** A cached reply as text, for Loader.loadFromCache. This framework keeps no disk cache, so nothing makes one. */
public final class DiskCacheEntity {

    private String textContent;

    public String getTextContent() {
        return textContent;
    }
}
