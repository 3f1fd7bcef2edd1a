package clouddb;

/**
 * Stand-in for the Firebase database error handed to transaction and listener callbacks.
 */
public final class DbError {
    public final String message;

    public DbError(String message) {
        this.message = message;
    }
}
