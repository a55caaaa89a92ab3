/*
 * Holds the two drawable resource ids that ImageManager.bind reads. Values are set only through
 * Builder, and 0 means the view is left unchanged at that stage.
 */
package com.brilerix.fxcenter.framework.xutils.image;

/** How x.image() shows an image: the drawables while loading and on failure (0: none). */
public class ImageOptions {

    private int loadingDrawableId;
    private int failureDrawableId;

    public int getLoadingDrawableId() {
        return loadingDrawableId;
    }

    public int getFailureDrawableId() {
        return failureDrawableId;
    }

    public static class Builder {

        /**
         * build returns this very object rather than a copy, so setters called after build still
         * change options already handed out.
         */
        private final ImageOptions options = new ImageOptions();

        public Builder setLoadingDrawableId(int loadingDrawableId) {
            options.loadingDrawableId = loadingDrawableId;
            return this;
        }

        public Builder setFailureDrawableId(int failureDrawableId) {
            options.failureDrawableId = failureDrawableId;
            return this;
        }

        public ImageOptions build() {
            return options;
        }
    }
}
