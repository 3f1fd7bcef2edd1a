package responses;

/** Stand-in for a library response: the data it carries. */
public final class Response {
    public final Object data;

    public Response(Object data) {
        this.data = data;
    }
}
