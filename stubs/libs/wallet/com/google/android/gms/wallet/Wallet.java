// Stand-in for Google Pay (play-services-wallet, not served by any registry): an unavailable wallet unless a test makes it available.
package com.google.android.gms.wallet;

import android.app.Activity;

public final class Wallet {
    static String testToken;

    private Wallet() {
    }

    /**
     * The activity and the options are ignored here, while the library's client works in the
     * environment and theme the options set.
     */
    public static PaymentsClient getPaymentsClient(Activity activity, WalletOptions options) {
        return new PaymentsClient();
    }

    /** For tests only: a token makes the wallet ready to pay and is what it pays with; null makes it unavailable again. */
    public static void setTestToken(String token) {
        testToken = token;
    }

    public static final class WalletOptions {
        public final int environment;
        public final int theme;

        WalletOptions(int environment, int theme) {
            this.environment = environment;
            this.theme = theme;
        }

        public static final class Builder {
            private int environment = WalletConstants.ENVIRONMENT_PRODUCTION;
            private int theme = WalletConstants.THEME_LIGHT;

            public Builder setEnvironment(int environment) {
                this.environment = environment;
                return this;
            }

            public Builder setTheme(int theme) {
                this.theme = theme;
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions(environment, theme);
            }
        }
    }
}
