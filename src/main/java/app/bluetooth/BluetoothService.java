/*
 * Runs the link with one background thread per job. start opens up to two AcceptThreads, one
 * secure and one insecure; a ConnectThread held in connectThread dials out. Either path ends in
 * connected, which closes every other socket and hands the live socket to a single
 * ConnectedThread. A failed connect or a lost link goes through failed, which reports it and
 * starts listening again. The thread fields and state are shared across threads and guarded by the
 * service's own monitor; each thread rechecks that monitor before it reports, so replaced threads
 * stay silent.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * The Bluetooth link of a two-player game. It listens for a player to connect (state 1), connects
 * to a chosen device (state 2) and then carries the bytes both ways (state 3); 0 is idle. The
 * handler gets 2 for bytes read (arg1 = count), 3 for bytes written, 4 when a client connected to
 * this side, 5 when this side connected to a server, 6 when the link was lost and 7 when a connect
 * failed; 4 and 5 carry the other device's name under "device_name".
 */
public final class BluetoothService {
    /**
     * Listening and connecting use the same UUID per mode, so a secure client reaches only the
     * secure listener and an insecure one only the insecure listener.
     */
    private static final String NAME = "EChBluetooth";
    private static final UUID SECURE_UUID = UUID.fromString("8ce255c0-200a-11e0-ac64-0800200c9a66");
    private static final UUID INSECURE_UUID = UUID.fromString("8ce255c0-223a-11e0-ac64-0800200c9a66");

    public final Handler handler;
    /**
     * In this class it changes only through the synchronized setState; the threads read it inside
     * blocks locked on the service.
     */
    public int state;
    public AcceptThread secureAcceptThread;
    public AcceptThread insecureAcceptThread;
    public ConnectThread connectThread;
    /**
     * Only one link is live at a time; each ConnectedThread compares itself with this field to
     * learn whether it is still the current one.
     */
    public ConnectedThread connectedThread;

    public BluetoothService(Handler handler) {
        this.handler = handler;
    }

    public synchronized void setState(int state) {
        this.state = state;
    }

    /** Listens for a player to connect, dropping any connection or attempt in progress. */
    public synchronized void start() {
        // Closing the socket makes a blocked connect or read throw. That thread then waits for
        // this lock, finds its field no longer pointing at it, and ends without a message.
        if (connectThread != null) {
            close(connectThread.socket);
            connectThread = null;
        }
        if (connectedThread != null) {
            close(connectedThread.socket);
            connectedThread = null;
        }
        // listen keeps a thread that already exists, so calling start again does not open a second
        // server socket of the same kind.
        secureAcceptThread = listen(secureAcceptThread, true);
        insecureAcceptThread = listen(insecureAcceptThread, false);
        // Without a listening socket (no permission yet) the state stays 0, so onResume tries again.
        setState(secureAcceptThread != null || insecureAcceptThread != null ? 1 : 0);
    }

    /**
     * Returns null when the server socket could not be opened, because the constructor only logs
     * and leaves it null; that thread is never started.
     */
    private AcceptThread listen(AcceptThread listener, boolean secure) {
        if (listener == null) {
            listener = new AcceptThread(secure);
            if (listener.serverSocket == null) {
                return null;
            }
            listener.start();
        }
        return listener;
    }

    /**
     * AcceptThread calls this while already holding the lock, which Java allows because the lock
     * is reentrant; ConnectThread calls it after clearing connectThread, so the close below never
     * hits its own socket.
     */
    private synchronized void connected(BluetoothSocket socket, BluetoothDevice device, boolean asServer) {
        if (connectThread != null) {
            close(connectThread.socket);
            connectThread = null;
        }
        // The old link's read then fails, but this field is replaced before the lock is released,
        // so that thread sees it is stale and sends no 6.
        if (connectedThread != null) {
            close(connectedThread.socket);
        }
        // Closing each server socket makes its blocked accept throw, which ends that listener; the
        // fields are cleared so a later start opens fresh ones.
        for (AcceptThread listener : new AcceptThread[]{secureAcceptThread, insecureAcceptThread}) {
            if (listener != null && listener.serverSocket != null) {
                try {
                    listener.serverSocket.close();
                } catch (IOException ignored) {
                }
            }
        }
        secureAcceptThread = null;
        insecureAcceptThread = null;
        connectedThread = new ConnectedThread(socket);
        setState(3);
        connectedThread.start();
        Message msg = handler.obtainMessage(asServer ? 4 : 5);
        Bundle bundle = new Bundle();
        String name;
        // getName can throw SecurityException without the Bluetooth connect permission; the
        // address is sent instead, so "device_name" is always filled.
        try {
            name = device.getName();
        } catch (SecurityException e) {
            name = device.getAddress();
        }
        bundle.putString("device_name", name);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * The message goes out before the lock is taken. Listening restarts only if the service is not
     * idle: a lost link in state 3 sends 6, then start leaves state 1, or 0 if no socket could be
     * opened.
     */
    private void failed(int what) {
        handler.obtainMessage(what).sendToTarget();
        synchronized (this) {
            if (state != 0) {
                start();
            }
        }
    }

    /**
     * Accepts null and swallows errors, since it is called on sockets that may never have been
     * created or are already closed.
     */
    private static void close(BluetoothSocket socket) {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
    }

    /** Waits for a player to connect to this device. */
    public final class AcceptThread extends Thread {
        /**
         * Null when listening could not begin; run then ends at once.
         */
        public BluetoothServerSocket serverSocket;

        AcceptThread(boolean secure) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            try {
                serverSocket = secure ? adapter.listenUsingRfcommWithServiceRecord(NAME, SECURE_UUID)
                        : adapter.listenUsingInsecureRfcommWithServiceRecord(NAME, INSECURE_UUID);
            } catch (IOException | SecurityException e) {
                Log.e("BT", "listen failed", e);
            }
        }

        @Override
        public void run() {
            // A socket accepted in state 1 or 2 becomes the link and ends this thread; in any
            // other state it is closed and the thread keeps waiting.
            while (serverSocket != null) {
                BluetoothSocket socket;
                try {
                    socket = serverSocket.accept();
                } catch (IOException e) {
                    // accept throws once the server socket is closed, for example by connected,
                    // and this ends the thread.
                    return;
                }
                if (socket != null) {
                    synchronized (BluetoothService.this) {
                        if (state == 1 || state == 2) {
                            connected(socket, socket.getRemoteDevice(), true);
                            return;
                        }
                        close(socket);
                    }
                }
            }
        }
    }

    /** Connects to the device a player picked. */
    public final class ConnectThread extends Thread {
        public BluetoothSocket socket;
        private final BluetoothDevice device;

        public ConnectThread(BluetoothDevice device, boolean secure) {
            this.device = device;
            try {
                socket = secure ? device.createRfcommSocketToServiceRecord(SECURE_UUID)
                        : device.createInsecureRfcommSocketToServiceRecord(INSECURE_UUID);
            } catch (IOException | SecurityException e) {
                Log.e("BT", "socket failed", e);
            }
        }

        @Override
        public void run() {
            try {
                // Discovery is cancelled first, as Android advises, because an active scan slows
                // the connect.
                BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
                socket.connect();
            } catch (IOException | SecurityException | NullPointerException e) {
                close(socket);
                // An attempt that was cancelled or replaced ends quietly.
                boolean current;
                synchronized (BluetoothService.this) {
                    current = connectThread == this;
                }
                if (current) {
                    failed(7);
                }
                return;
            }
            // connectThread is cleared first, so connected does not close the socket this thread
            // has just opened.
            synchronized (BluetoothService.this) {
                connectThread = null;
            }
            connected(socket, device, false);
        }
    }

    /** Carries the bytes of a live link; reads run on this thread. */
    public final class ConnectedThread extends Thread {
        public final BluetoothSocket socket;
        public InputStream inputStream;
        public OutputStream outputStream;

        /**
         * If the streams cannot be obtained they stay null; the first read then throws
         * NullPointerException, which run handles like a lost link.
         */
        ConnectedThread(BluetoothSocket socket) {
            this.socket = socket;
            try {
                inputStream = socket.getInputStream();
                outputStream = socket.getOutputStream();
            } catch (IOException e) {
                Log.e("BT", "streams failed", e);
            }
        }

        @Override
        public void run() {
            // The buffer is reused, so each message gets a copy of just the bytes read. For
            // example, a 5-byte read sends what 2 with arg1 5, arg2 -1 and a 5-byte array.
            byte[] buffer = new byte[1024];
            while (true) {
                try {
                    int count = inputStream.read(buffer);
                    // A read returns -1 when the other side closes the stream; turning that into
                    // an IOException sends it down the same lost-link path.
                    if (count < 0) {
                        throw new IOException("closed");
                    }
                    handler.obtainMessage(2, count, -1, Arrays.copyOf(buffer, count)).sendToTarget();
                } catch (IOException | NullPointerException e) {
                    boolean current;
                    synchronized (BluetoothService.this) {
                        current = connectedThread == this;
                    }
                    if (current) {
                        failed(6);
                    }
                    return;
                }
            }
        }
    }
}
