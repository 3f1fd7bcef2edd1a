/*
 * Saves the inverse of a checkbox under "showShareDialog": checking it stores false and unchecking
 * it stores true.
 */
package gamelist;

import android.widget.CompoundButton;

import app.checkers.DraughtsGameLoader;
import app.util.App;

public final class DontShowAgainListener implements CompoundButton.OnCheckedChangeListener {
    public final App settings;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        settings.putBoolean("showShareDialog", !isChecked);
    }

    /**
     * Accepts a DraughtsGameLoader and stores it as the App settings.
     */
    public DontShowAgainListener(DraughtsGameLoader settings) {
        this.settings = settings;
    }
}
