package com.google.android.gms.plus;

import com.google.android.gms.common.api.Scope;

/** Stand-in for Google+ sign-in (no sign-in service here): the login scope a client asks for. */
public final class Plus {
    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");

    private Plus() {
    }
}
