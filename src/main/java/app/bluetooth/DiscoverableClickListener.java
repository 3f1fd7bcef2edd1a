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
        activity.makeDiscoverable();
        // Listening starts here too: a device that is already discoverable opens no system dialog,
        // so onResume, which also starts the service, does not run.
        BluetoothService service = activity.service;
        if (service != null) {
            synchronized (service) {
                if (service.state == 0)
                    service.start();
            }
        }
        // The wait dialog is shown even when the device is already discoverable and no request is
        // made.
        ActivityHelper.showWaitDialog(activity);
    }
}
