// Stand-in for Firebase Realtime Database's SyncTree: only its listen-completion callback.
package core;

import java.util.List;

import database.QueryError;

public final class ResetClickListener {
    public interface CompletionListener {
        /** The events raised by the end of a listen (error null on success). */
        List onComplete(QueryError error);
    }
}
