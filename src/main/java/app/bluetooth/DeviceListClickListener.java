/*
 * Button listener that forwards the click to the activity's onDeviceListRequested, which opens the
 * device list after any permission checks.
 */
package app.bluetooth;

import android.view.View;

public final class DeviceListClickListener implements View.OnClickListener {
    public final BluetoothBaseActivity activity;

    public DeviceListClickListener(BluetoothBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onDeviceListRequested();
    }
}
