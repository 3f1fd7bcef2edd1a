/*
 * Puts runtime Bluetooth permission checks, from API level S on, in front of the join and host
 * paths. Joining needs BLUETOOTH_CONNECT and then BLUETOOTH_SCAN before openDeviceList. Hosting
 * needs BLUETOOTH_CONNECT and then BLUETOOTH_ADVERTISE before requestDiscoverable. A missing
 * permission is passed to z on one of four d_2 fields, each assigned from v with a callback. A
 * true result resumes the chain at the next check, and a false one clears service and shows a
 * toast. Below S, both paths go straight to the base class.
 */
package app.bluetooth;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.activity.result.a_2;
import androidx.activity.result.d_2;

public class PermissionBluetoothActivity extends BluetoothBaseActivity {
    public final d_2 advertisePermissionLauncher;
    public final d_2 discoverPermissionLauncher;
    public final d_2 connectPermissionLauncher;
    public final d_2 deviceListPermissionLauncher;

    public PermissionBluetoothActivity() {
        // The server path's ADVERTISE launcher: a grant leads to requestDiscoverable.
        advertisePermissionLauncher = v(new a_2() {
            @Override
            public final void a(Object result) {
                boolean granted = (Boolean) result;
                if (granted) {
                    requestDiscoverable();
                } else {
                    // Clearing service makes isConnected return false, and onStartConnection
                    // creates a new service on the next attempt.
                    service = null;
                    Toast.makeText(PermissionBluetoothActivity.this, "Permission is not granted", Toast.LENGTH_SHORT).show();
                }
            }
        }, new c.c_2());

        discoverPermissionLauncher = v(new a_2() {
            @Override
            public final void a(Object result) {
                boolean granted = (Boolean) result;
                if (granted) {
                    requestDiscoverableWithPermission();
                } else {
                    service = null;
                    Toast.makeText(PermissionBluetoothActivity.this, "Permission is not granted", Toast.LENGTH_SHORT).show();
                }
            }
        }, new c.c_2());

        // The client path's SCAN launcher: a grant opens the device list.
        deviceListPermissionLauncher = v(new a_2() {
            @Override
            public final void a(Object result) {
                boolean granted = (Boolean) result;
                if (granted) {
                    openDeviceList();
                } else {
                    service = null;
                    Toast.makeText(PermissionBluetoothActivity.this, "Permission is not granted", Toast.LENGTH_SHORT).show();
                }
            }
        }, new c.c_2());

        // The client path's CONNECT launcher: a grant goes on to the SCAN check.
        connectPermissionLauncher = v(new a_2() {
            @Override
            public final void a(Object result) {
                boolean granted = (Boolean) result;
                if (granted) {
                    onDeviceListRequested();
                } else {
                    service = null;
                    Toast.makeText(PermissionBluetoothActivity.this, "Permission is not granted", Toast.LENGTH_SHORT).show();
                }
            }
        }, new c.c_2());
    }

    @Override
    public final void onDeviceListRequested() {
        // The callbacks re-enter this method, so after a CONNECT grant the next call passes that
        // check and reaches the SCAN check. A denial at either step leaves service null and no
        // device list opened.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            openDeviceList();
        } else if (b0.a_2.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
            if (b0.a_2.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) {
                openDeviceList();
            } else {
                deviceListPermissionLauncher.z(Manifest.permission.BLUETOOTH_SCAN);
            }
        } else {
            connectPermissionLauncher.z(Manifest.permission.BLUETOOTH_CONNECT);
        }
    }

    @Override
    public final void makeDiscoverable() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            super.makeDiscoverable();
        } else if (b0.a_2.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
            requestDiscoverableWithPermission();
        } else {
            discoverPermissionLauncher.z(Manifest.permission.BLUETOOTH_CONNECT);
        }
    }

    /**
     * Reached from makeDiscoverable and from the CONNECT grant callback. Unlike the base
     * makeDiscoverable, it makes no scan-mode check before calling requestDiscoverable.
     */
    public final void requestDiscoverableWithPermission() {
        if (b0.a_2.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE) == PackageManager.PERMISSION_GRANTED) {
            requestDiscoverable();
        } else {
            advertisePermissionLauncher.z(Manifest.permission.BLUETOOTH_ADVERTISE);
        }
    }
}
