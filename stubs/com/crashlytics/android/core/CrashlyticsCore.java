// Stand-in for Crashlytics (com.crashlytics.android.core.CrashlyticsCore): the core kit's settings; nothing
// is reported anywhere, so disabling changes nothing.
package com.crashlytics.android.core;

public class CrashlyticsCore {

    public static class Builder {

        public Builder disabled(boolean disabled) {
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
