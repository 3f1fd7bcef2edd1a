/*
 * Runs the Bluetooth link behind a two-player game screen. It holds the adapter, one
 * BluetoothService whose connect, connected and accept threads it closes and replaces under the
 * service's lock, and a MessageHandler. The handler turns the service's numbered messages into
 * toasts, wait-dialog changes and calls to onConnected, onDataReceived and onConnectionLost, which
 * subclasses override. Choosing a device runs openDeviceList, then onActivityResult, then
 * connectToDevice. Result 603 builds the service and offers the server or client choice. onCreate
 * must run before connectToDevice or makeDiscoverable, since both read bluetoothAdapter.
 */
package app.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;

import elmelio.echeckers.R;
import elmelio.games.services.bt.BTDeviceListActivity;

import app.jalsabex.OnlineGameActivity;

import gamelist.ActivityHelper;
import gamelist.ConfirmDialog;

public class BluetoothBaseActivity extends OnlineGameActivity {
    // Key names received from the BluetoothService Handler
    public static final String DEVICE_NAME = "device_name";
    // Intent request codes
    public static final int REQUEST_CONNECT_DEVICE_HOST = 601;
    /**
     * A HOST result connects with secure set to true and a JOIN result with secure set to false;
     * see onActivityResult.
     */
    public static final int REQUEST_CONNECT_DEVICE_JOIN = 602;
    /**
     * Assigned before handler is built, so act in handleMessage is this activity and not null.
     */
    public final BluetoothBaseActivity activity = this;
    /**
     * Stays null until message 4 or 5 reports a connection and carries the remote name in its data
     * Bundle.
     */
    public String remoteDeviceName = null;
    // Local Bluetooth adapter
    public BluetoothAdapter bluetoothAdapter = null;
    // Member object for the services
    public BluetoothService service = null;
    /**
     * A Handler built with no arguments binds to the Looper of the thread that creates the
     * activity, so handleMessage runs there and may touch views.
     */
    public final MessageHandler handler = new MessageHandler();

    public void onConnectionLost() {
    }

    public void onConnected() {
    }

    /**
     * readBuf may be longer than the message; only its first numBytes bytes, taken from msg.arg1,
     * hold data.
     */
    public void onDataReceived(int numBytes, byte[] readBuf) {
    }

    /**
     * Establish connection with other devices
     */
    public final void connectToDevice(Intent data, boolean secure) {
        // data is the device list's result Intent. Null means nothing was chosen, and no
        // connection is attempted.
        if (data == null)
            return;
        // Get the device MAC address
        String address = data.getExtras().getString("device_address");

        // An invalid address changes no threads and only hides the wait dialog, because no connect
        // attempt will report back to close it.
        if (BluetoothAdapter.checkBluetoothAddress(address)) {
            // Get the BluetoothDevice object
            BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
            // Attempt to connect to the device
            BluetoothService btService = service;
            // Taking the service's lock keeps the thread fields and state in step with
            // stopAllConnections, isConnected and BluetoothGame.sendMessage, which lock the same
            // object.
            synchronized (btService) {
                // Cancel a thread that is still trying to connect
                if (btService.state == 2) {
                    // A pending attempt, marked by state 2, is stopped by closing its socket. The
                    // field is then cleared so the new ConnectThread takes its place.
                    BluetoothService.ConnectThread connectThread = btService.connectThread;
                    if (connectThread != null) {
                        try {
                            BluetoothSocket socket = connectThread.socket;
                            if (socket != null) {
                                socket.close();
                            }
                        } catch (IOException ignored) {
                        }
                        btService.connectThread = null;
                    }
                }
                // Cancel the thread running the current connection
                BluetoothService.ConnectedThread connectedThread = btService.connectedThread;
                if (connectedThread != null) {
                    try {
                        connectedThread.socket.close();
                    } catch (IOException ignored) {
                    }
                    btService.connectedThread = null;
                }
                // Start the thread that connects to the given device
                (btService.connectThread = btService.new ConnectThread(device, secure)).start();
                btService.setState(2);
            }
            return;
        }
        Log.e("BTBaseActivity", "Invalid Bluetooth address received: " + address);
        ActivityHelper.hideWaitDialog();
    }

    /**
     * PermissionBluetoothActivity overrides this to check runtime permissions first. Here the
     * device list opens directly.
     */
    public void onDeviceListRequested() {
        openDeviceList();
    }

    /**
     * Closes each of the four thread slots in turn: pending connect, live connection, secure
     * accept and insecure accept. Closing a socket ends a read or accept that is blocked on it.
     * Each slot is then cleared. When no service exists yet, the method does nothing.
     */
    public final void stopAllConnections() {
        // Stop the Bluetooth services
        BluetoothService btService = service;
        if (btService != null) {
            synchronized (btService) {
                BluetoothService.ConnectThread connectThread = btService.connectThread;
                if (connectThread != null) {
                    try {
                        BluetoothSocket socket = connectThread.socket;
                        if (socket != null) {
                            socket.close();
                        }
                    } catch (IOException ignored) {
                    }
                    btService.connectThread = null;
                }
                BluetoothService.ConnectedThread connectedThread = btService.connectedThread;
                if (connectedThread != null) {
                    try {
                        connectedThread.socket.close();
                    } catch (IOException ignored) {
                    }
                    btService.connectedThread = null;
                }
                BluetoothService.AcceptThread secureAcceptThread = btService.secureAcceptThread;
                if (secureAcceptThread != null) {
                    try {
                        BluetoothServerSocket serverSocket = secureAcceptThread.serverSocket;
                        if (serverSocket != null) {
                            serverSocket.close();
                        }
                    } catch (IOException ignored) {
                    }
                    btService.secureAcceptThread = null;
                }
                BluetoothService.AcceptThread insecureAcceptThread = btService.insecureAcceptThread;
                if (insecureAcceptThread != null) {
                    try {
                        BluetoothServerSocket serverSocket = insecureAcceptThread.serverSocket;
                        if (serverSocket != null) {
                            serverSocket.close();
                        }
                    } catch (IOException ignored) {
                    }
                    btService.insecureAcceptThread = null;
                }
                // State 0 is the idle value that onResume and DiscoverableClickListener look for
                // before calling service.start() again.
                btService.setState(0);
            }
            return;
        }
    }

    public void makeDiscoverable() {
        // Skips the system prompt when the adapter is already both connectable and discoverable.
        if (bluetoothAdapter.getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE)
            requestDiscoverable();
    }

    public final boolean isConnected() {
        BluetoothService btService = service;
        if (btService != null) {
            int state;
            synchronized (btService) {
                state = btService.state;
            }
            // 3: connected
            if (state == 3) {
                return true;
            }
        }
        return false;
    }

    public final void requestDiscoverable() {
        Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        // Asks for 300 seconds, which is five minutes. startActivity returns no result to
        // onActivityResult, so listening is started by onResume when the prompt closes, or by
        // DiscoverableClickListener.
        discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
        startActivity(discoverableIntent);
    }

    /**
     * The wait dialog stays up until the handler gets message 4, 5 or 7, or no device is picked.
     */
    public final void openDeviceList() {
        ActivityHelper.showWaitDialog(this);
        // Launch the DeviceListActivity to see devices and do scan
        Intent serverIntent = new Intent(this, BTDeviceListActivity.class);
        // Uses the HOST code, so a chosen device is always connected with secure set to true.
        startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE_HOST);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 601 and 602 return without calling super. Code 603 and any unknown code reach
        // super.onActivityResult.
        switch (requestCode) {
            case REQUEST_CONNECT_DEVICE_HOST:
                // When DeviceListActivity returns with a device to connect
                if (resultCode == Activity.RESULT_OK) {
                    connectToDevice(data, true);
                } else {
                    // No device picked: nothing will connect, so the wait dialog goes.
                    ActivityHelper.hideWaitDialog();
                }
                return;
            case REQUEST_CONNECT_DEVICE_JOIN:
                // When DeviceListActivity returns with a device to connect
                if (resultCode == Activity.RESULT_OK) {
                    connectToDevice(data, false);
                }
                return;
            case 603:
                // When the request to enable Bluetooth returns
                if (resultCode == Activity.RESULT_OK) {
                    // Bluetooth is now enabled, so set up a service
                    ConfirmDialog.show(this, R.string.term_notification_header, R.string.term_message_server_or_client, R.string.term_button_server, R.string.term_button_client,
                            new DiscoverableClickListener(this), new DeviceListClickListener(this));
                    // The service is created after the dialog is shown. The dialog's listeners
                    // read activity.service only when a button is clicked, so it exists by then.
                    service = new BluetoothService(handler);
                } else {
                    // User did not enable Bluetooth or an error occurred
                    Toast.makeText(this, R.string.term_message_bt_not_enabled, Toast.LENGTH_SHORT).show();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getDefaultAdapter returns null on hardware without Bluetooth.
        // BluetoothGame.onStartConnection checks for that before any other Bluetooth step.
        super.onCreate(savedInstanceState);
        // Get local Bluetooth adapter
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    public void onDestroy() {
        // Connections are closed after super.onDestroy. stopAllConnections does nothing if no
        // service was ever made.
        super.onDestroy();
        // Stop the Bluetooth services
        stopAllConnections();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception is logged and swallowed so that resuming the screen still completes.
        try {
            BluetoothService btService = service;
            if (btService != null) {
                int state;
                synchronized (btService) {
                    state = btService.state;
                }
                // Only an idle service is started, so returning to the screen in the middle of a
                // connect or an open link leaves it alone.
                if (state == 0) {
                    // Start the Bluetooth services
                    service.start();
                }
            }
        } catch (Exception e) {
            Log.e("BT", "Bluetooth exception");
        }
    }

    final class MessageHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            final BluetoothBaseActivity act = activity;
            // Codes: 2 data read, 3 data written, 4 and 5 connected, with the peer name in the
            // data Bundle, 6 link lost, 7 connect failed. Any other code is ignored.
            switch (msg.what) {
                case 2:
                    // Data received from the remote device
                    byte[] readBuf = (byte[]) msg.obj;
                    // msg.obj is the buffer and msg.arg1 its byte count. GameBluetoothActivity
                    // decodes them as UTF-8 text.
                    onDataReceived(msg.arg1, readBuf);
                    break;
                case 3:
                    // Data sent to the remote device needs no handling
                    break;
                case 4:
                    // save the connected device's name
                    remoteDeviceName = msg.getData().getString(DEVICE_NAME);
                    if (act != null) {
                        Toast.makeText(act, "Connected to client: " + remoteDeviceName, Toast.LENGTH_SHORT).show();
                        ActivityHelper.hideWaitDialog();
                        // Only message 4 calls onConnected, so only this side picks the colors and
                        // sends the opening game message. A side that gets 5 waits for that
                        // message through onDataReceived.
                        onConnected();
                    }
                    break;
                case 5:
                    // save the connected device's name
                    remoteDeviceName = msg.getData().getString(DEVICE_NAME);
                    if (act != null) {
                        Toast.makeText(act, "Connected to server: " + remoteDeviceName, Toast.LENGTH_SHORT).show();
                        ActivityHelper.hideWaitDialog();
                    }
                    break;
                case 6:
                    if (act != null) {
                        Toast.makeText(act, "Connection lost", Toast.LENGTH_SHORT).show();
                        // GameBluetoothActivity overrides this to leave Bluetooth mode and show
                        // the menu.
                        onConnectionLost();
                    }
                    break;
                case 7:
                    if (act != null) {
                        Toast.makeText(act, "Connection failed", Toast.LENGTH_SHORT).show();
                        // A failed attempt only ends the wait. The user can open the device list
                        // again.
                        ActivityHelper.hideWaitDialog();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
