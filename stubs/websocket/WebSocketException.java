// Stand-in for Firebase Realtime Database's (tubesock) WebSocketException.
package websocket;

public class WebSocketException extends RuntimeException {
    public WebSocketException(String message) {
        super(message);
    }
}
