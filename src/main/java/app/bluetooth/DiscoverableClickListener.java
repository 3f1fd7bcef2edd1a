package app.bluetooth;

import android.view.View;

import gamelist.ActivityHelper;

/**
 * The server-button action: makes the device discoverable, then waits for a peer to connect.
 */
public final class DiscoverableClickListener implements View.OnClickListener {
    public final BluetoothBaseActivity activity;

    public DiscoverableClickListener(BluetoothBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BluetoothBaseActivity activity = this.activity;
        activity.makeDiscoverable();
        // The wait dialog is shown even when the device is already discoverable and no request is
        // made.
        ActivityHelper.showWaitDialog(activity);
    }
}
