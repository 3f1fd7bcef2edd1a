package clouddb;

import host.ActivityHost;

/**
 * Stand-in for the Firebase transaction handler. doTransaction runs on the calling thread while
 * no other write can reach the tree; onComplete runs on the main looper.
 */
public interface TransactionHandler {
    TransactionResult doTransaction(MutableNode current);

    void onComplete(DbError error, boolean committed, ActivityHost snapshot);
}
