package clouddb;

import host.ActivityHost;

/**
 * Stand-in for the Firebase value event listener: told the value at its location when it is
 * registered and after every change, on the main looper.
 */
public interface ValueListener {
    void onDataChange(ActivityHost snapshot);

    void onCancelled(DbError error);
}
