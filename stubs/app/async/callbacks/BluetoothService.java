// Stand-in for datatransport's wall clock (R8 gave it this name; it has nothing to do with Bluetooth).
package app.async.callbacks;

import timing.Clock;

public final class BluetoothService implements Clock {
    @Override
    public long getTime() {
        return System.currentTimeMillis();
    }
}
