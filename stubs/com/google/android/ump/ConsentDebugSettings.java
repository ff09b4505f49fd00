// Stand-in for Google's User Messaging Platform (user-messaging-platform, which can't be had here):
// consent is reported as not required, so no form is ever shown.
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {
    private final int debugGeography;
    private final boolean forceTesting;

    private ConsentDebugSettings(Builder builder) {
        this.debugGeography = builder.debugGeography;
        this.forceTesting = builder.forceTesting;
    }

    public static class Builder {
        private int debugGeography;
        private boolean forceTesting;

        public Builder(Context context) {
        }

        public Builder setDebugGeography(int geography) {
            this.debugGeography = geography;
            return this;
        }

        public Builder setForceTesting(boolean forceTesting) {
            this.forceTesting = forceTesting;
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings(this);
        }
    }
}
