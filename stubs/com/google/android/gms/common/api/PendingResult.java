package com.google.android.gms.common.api;

/** Stand-in for a Google Play services call's result: the stand-ins work at once, so await() only hands it on. */
public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public R await() {
        return result;
    }
}
