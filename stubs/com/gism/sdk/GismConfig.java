// Stand-in for the UC Gism SDK's config: holds what GismSDK reads.
package com.gism.sdk;

import android.app.Application;

public class GismConfig {
    final String appID;
    final String appName;
    final String appChannel;

    private GismConfig(Builder b) {
        appID = b.appID;
        appName = b.appName;
        appChannel = b.appChannel;
    }

    /**
     * The application is ignored here, unlike the real builder, which keeps it for the SDK's own
     * use.
     */
    public static Builder newBuilder(Application application) {
        return new Builder();
    }

    public static class Builder {
        private String appID;
        private String appName;
        private String appChannel;

        private Builder() {
        }

        public Builder appID(String appID) {
            this.appID = appID;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder appChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public GismConfig build() {
            return new GismConfig(this);
        }
    }
}
