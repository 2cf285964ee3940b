package com.google.android.gms.games.snapshot;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Stand-in for a snapshot's contents: read from its file, written there only on commitAndClose. */
public class SnapshotContents {
    final File file;
    byte[] pending;

    SnapshotContents(File file) {
        this.file = file;
    }

    public byte[] readFully() throws IOException {
        return pending != null ? pending.clone() : Files.readAllBytes(file.toPath());
    }

    public boolean writeBytes(byte[] content) {
        pending = content.clone();
        return true;
    }
}
