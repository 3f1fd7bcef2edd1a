// Stand-in for Firebase Realtime Database's DatabaseError: a server status and its reason.
package database;

public final class QueryError {
    public final String status;
    public final String reason;

    private QueryError(String status, String reason) {
        this.status = status;
        this.reason = reason;
    }

    public static QueryError fromStatus(String status, String reason) {
        return new QueryError(status, reason);
    }

    @Override
    public String toString() {
        return "DatabaseError: " + status + (reason == null ? "" : " (" + reason + ")");
    }
}
