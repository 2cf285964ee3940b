package com.google.android.gms.games.snapshot;

/** Stand-in for a Google Play Games saved game, kept in the app's own files. */
public class Snapshot {
    private final SnapshotContents contents;

    Snapshot(SnapshotContents contents) {
        this.contents = contents;
    }

    public SnapshotContents getSnapshotContents() {
        return contents;
    }
}
