// Stand-in for the library interface R8 renamed OnlineInfoSettingsListener (no members are called).
package app.async.callbacks;

public interface OnlineInfoSettingsListener {
}
