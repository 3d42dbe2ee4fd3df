package com.facebook.accountkit;

/**
 * Stand-in for the Account Kit sign-in SDK, whose service is gone and whose last build needs the
 * old support library. The app signs in through Parse; logging out of Account Kit has nothing to
 * end here.
 */
public final class AccountKit {
    public static void logOut() {
    }
}
