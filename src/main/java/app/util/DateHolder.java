/*
 * Holds one untyped value whose meaning depends on the method called: a Date for the clock helpers
 * and toString, a TaskCompletionSource for the string callbacks, a list of ChatMessage for
 * appendEntry, and a Uri for the task continuation. Each method casts value to the type it needs,
 * so the holder must be built with the matching object first.
 */
package app.util;

import android.net.Uri;
import android.util.Log;

import app.checkers.AppServices;
import app.jalsabex.ChatMessage;
import appcheck.TokenResult;
import common.StringUtils;
import connection.ValueCallback;
import settings.FeatureFlags;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class DateHolder implements ValueCallback, Continuation {
    public final int kind;
    public Object value;

    /**
     * Leaves value null, so it must be set before any method that casts it.
     */
    public DateHolder(int kind) {
        this.kind = kind;
    }

    //constructs a new date object with time given in milliseconds
    public DateHolder(long time) {
        this.kind = 0;
        value = new Date(time);
    }

    public DateHolder(
            Object value,
            int kind) {
        this.kind = kind;
        this.value = value;
    }

    public static DateHolder now() {
        return new DateHolder(new Date().getTime());
    }

    // The server's clock; with no server offset known, the device clock.
    public static DateHolder serverNow() {
        return now();
    }

    public static DateHolder today() {
        Date now = new Date();
        // Rebuilding the date from year, month and day drops the time of day, which gives local
        // midnight of the current date.
        Date today = new Date(now.getYear(), now.getMonth(), now.getDate());
        return new DateHolder(today.getTime());
    }

    public static DateHolder current() {
        return today();
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0:
                // Only kind 0 is formatted, in the device's default time zone; any other kind
                // falls back to Object's identity string.
                return new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format((Date)value);
            default:
                return super.toString();
        }
    }

    /**
     * Completes the task behind value, so completing the same source a second time throws.
     */
    @Override
    public void onResult(String s) {
        ((TaskCompletionSource<String>)value).setResult(s);
    }

    @Override
    public void onError(String s) {
        ((TaskCompletionSource<String>)value).setException(new Exception(s));
    }

    public void appendEntry(String author, String message) {
        ArrayList<ChatMessage> messages = (ArrayList<ChatMessage>)value;
        ChatMessage lastEntry;
        // Blank messages are dropped, and the rest get their first letter upper-cased, so "ok"
        // becomes "Ok".
        if (StringUtils.isBlank(message))
            return;
        if (message != null && message.length() >= 1)
            message = message.substring(0, 1).toUpperCase() + message.substring(1);

        // A message from the same author as the last entry is merged into that entry: with
        // trailing periods trimmed, "Hi." plus "there" becomes "Hi. There".
        if (messages.size() > 0 && ((ChatMessage) AppServices.getFromEnd(messages, 1)).sender.equals(author)) {
            lastEntry = (ChatMessage) AppServices.getFromEnd(messages, 1);
            lastEntry.message = StringUtils.trimEnd(lastEntry.message, ".");
            lastEntry.message += ". " + message;
        } else {
            // Removing the oldest entry first keeps the list at the configured maximum.
            if (messages.size() == FeatureFlags.maxChatMessages)
                messages.remove(0);

            ChatMessage entry = new ChatMessage();
            entry.sender = author;
            entry.message = message;
            messages.add(entry);
        }
    }


    @Override
    public Object then(Task task) {
        Uri orig = (Uri)value;
        Uri.Builder resultBuilder = orig.buildUpon();

        // On success the fragment becomes "fac=" plus the token, even when the result also reports
        // an error. On failure the error is only logged and the Uri comes back unchanged.
        if (task.isSuccessful()) {
            TokenResult tokenResult = (TokenResult) task.getResult();
            Object error = tokenResult.getError();
            if (error != null) {
                Log.w("GenericIdpActivity",
                        "Error getting App Check token; using placeholder token instead. Error: "
                                + error);
            }

            String authUid = "fac=" + tokenResult.getToken();
            resultBuilder.fragment(authUid);
        } else {
            Exception e = task.getException();
            Log.e("GenericIdpActivity", "Unexpected error getting App Check token: " + e.getMessage());
        }

        return resultBuilder.build();
    }
}
