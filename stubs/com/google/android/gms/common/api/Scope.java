package com.google.android.gms.common.api;

/** Stand-in for an OAuth scope that a client asks for (no sign-in service here). */
public class Scope {

    public Scope(String uri) {
    }
}
