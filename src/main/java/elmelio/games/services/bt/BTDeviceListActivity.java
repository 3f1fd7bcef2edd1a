/*
 * Builds a plain list screen from the adapter's bonded devices, keeping the addresses in a list
 * parallel to the shown labels so that a tapped row maps back to its address.
 */
package elmelio.games.services.bt;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the paired Bluetooth devices; picking one returns RESULT_OK with its address under
 * "device_address".
 */
public final class BTDeviceListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so leaving by back, or with an empty list, reports a cancel.
        setResult(Activity.RESULT_CANCELED);
        final List<String> addresses = new ArrayList<>();
        List<String> names = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                addresses.add(device.getAddress());
                // Each label is the name and address on two lines, at the same index as its
                // address.
                names.add(device.getName() + "\n" + device.getAddress());
            }
        } catch (SecurityException | NullPointerException e) {
            // Without the permission or an adapter the list stays empty.
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the address list, which the adapter's labels mirror one to
                // one.
                setResult(Activity.RESULT_OK, new Intent().putExtra("device_address", addresses.get(position)));
                finish();
            }
        });
        setContentView(list);
    }
}
