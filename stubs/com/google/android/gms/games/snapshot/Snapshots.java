/*
 * Each snapshot name maps to a file under files/snapshots. commitAndClose writes only what
 * writeBytes buffered, so a commit without writes leaves the file unchanged.
 */
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Stand-in for Google Play Games' saved games (a game's server, not rebuilt here): each snapshot
 * is a file under the app's files/snapshots, so what was committed survives a relaunch. Calls on
 * a client that is not connected fail.
 */
public class Snapshots {

    public PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String fileName, boolean createIfNotFound) {
        File file = new File(new File(client.getContext().getFilesDir(), "snapshots"), fileName);
        int code = Status.SUCCESS;
        try {
            if (!client.isConnected()) {
                code = Status.SIGN_IN_REQUIRED;
            } else if (!file.exists()) {
                if (createIfNotFound) {
                    file.getParentFile().mkdirs();
                    Files.write(file.toPath(), new byte[0]);
                } else {
                    code = STATUS_SNAPSHOT_NOT_FOUND;
                }
            }
        } catch (IOException e) {
            // An IOException while creating the empty file is reported with the commit-failed
            // code, and no snapshot is returned.
            code = STATUS_SNAPSHOT_COMMIT_FAILED;
        }
        Snapshot snapshot = code == Status.SUCCESS ? new Snapshot(new SnapshotContents(file)) : null;
        return new PendingResult<>(new OpenSnapshotResult(new Status(code), snapshot));
    }

    public PendingResult<CommitSnapshotResult> commitAndClose(GoogleApiClient client, Snapshot snapshot,
                                                             SnapshotMetadataChange change) {
        SnapshotContents contents = snapshot.getSnapshotContents();
        int code = Status.SUCCESS;
        try {
            if (!client.isConnected()) {
                code = Status.SIGN_IN_REQUIRED;
            } else if (contents.pending != null) {
                Files.write(contents.file.toPath(), contents.pending);
            }
        } catch (IOException e) {
            code = STATUS_SNAPSHOT_COMMIT_FAILED;
        }
        return new PendingResult<>(new CommitSnapshotResult(new Status(code)));
    }

    /** Drops what was written to the snapshot since it was opened; its file stays as it was. */
    public void discardAndClose(GoogleApiClient client, Snapshot snapshot) {
        snapshot.getSnapshotContents().pending = null;
    }

    static final int STATUS_SNAPSHOT_NOT_FOUND = 4000;
    static final int STATUS_SNAPSHOT_COMMIT_FAILED = 4003;

    public static class OpenSnapshotResult {
        private final Status status;
        private final Snapshot snapshot;

        OpenSnapshotResult(Status status, Snapshot snapshot) {
            this.status = status;
            this.snapshot = snapshot;
        }

        public Status getStatus() {
            return status;
        }

        public Snapshot getSnapshot() {
            return snapshot;
        }
    }

    public static class CommitSnapshotResult {
        private final Status status;

        CommitSnapshotResult(Status status) {
            this.status = status;
        }

        public Status getStatus() {
            return status;
        }
    }
}
