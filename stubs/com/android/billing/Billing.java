package com.android.billing;

import android.app.Activity;

/**
 * Stand-in for Google Play billing, which can't be had here. Every purchase answers unpaid; only
 * a test's own call to setPaidForTest makes it answer paid.
 */
public final class Billing {
    private static boolean paid;

    private Billing() {
    }

    /** For tests only. */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    /** Asks the store to sell one SKU; true when it was paid for. */
    public static boolean purchase(Activity activity, String sku) {
        return paid;
    }
}
