package com.google.firebase.storage;

/** Stand-in for firebase-storage's StorageTask: its work body and the final-state check after it. */
public abstract class StorageTask {
    public abstract void run();

    public abstract void ensureFinalState();
}
