package clouddb;

/**
 * Stand-in for the Firebase transaction result: commit the changed data, or abort.
 */
public final class TransactionResult {
    public final MutableNode data;

    private TransactionResult(MutableNode data) {
        this.data = data;
    }

    public static TransactionResult success(MutableNode data) {
        return new TransactionResult(data);
    }

    public static TransactionResult abort() {
        return new TransactionResult(null);
    }
}
