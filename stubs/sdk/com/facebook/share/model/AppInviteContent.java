// Stand-in for the Facebook SDK's share.model.AppInviteContent.
package com.facebook.share.model;

/**
 * Keeps only the applink URL, which can be read back only through toString, not through the SDK's
 * getApplinkUrl getter.
 */
public final class AppInviteContent {
    private final String applinkUrl;

    private AppInviteContent(String applinkUrl) {
        this.applinkUrl = applinkUrl;
    }

    @Override
    public String toString() {
        return applinkUrl;
    }

    public static final class Builder {
        private String applinkUrl;

        public Builder setApplinkUrl(String url) {
            applinkUrl = url;
            return this;
        }

        public AppInviteContent build() {
            return new AppInviteContent(applinkUrl);
        }
    }
}
