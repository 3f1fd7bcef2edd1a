/*
 * Tests Bluetooth play end to end on Robolectric's Bluetooth shadows, with the test acting as the
 * other device. setUp enables the adapter, grants the permissions and pairs one device named Peer
 * before the main activity is built, so every connection path finds that device. The helpers reach
 * a connection through the app's own menu and dialogs, then exchange GameMessage bytes. peerSends
 * writes into the socket's input feeder and waits until the app has read and handled the message.
 * written drains what the app sent, so each check sees only new output. tearDown closes the feeder
 * and resets the static flags and colour that other tests read.
 */
package app.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.chess.GameSession;
import app.chess.Move;
import app.chess.PlayerState;
import app.game.Color2;
import app.jalsabex.DependencyMessenger;
import app.util.App;
import elmelio.echeckers.EChAppActivity;
import elmelio.echeckers.R;
import elmelio.games.services.bt.BTDeviceListActivity;
import elmelio.ui.games.BoardGameActivity;
import game.PlayerProfile;
import gamelist.ActivityHelper;
import messages.GameMessage;
import settings.ColorStore;

/**
 * Bluetooth play on Robolectric's adapter and socket shadows, the test acting as the other device:
 * it connects to the listening side or is picked from the paired devices, feeds the socket what
 * the peer sends and reads what the player's device wrote.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothPlayTest {
    /**
     * Granted in setUp so that the app's permission checks pass; one test denies the first two of
     * them again.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE};
    private ActivityController<EChAppActivity> host;
    private EChAppActivity activity;
    private app.checkers.OnlineGame game;
    private BluetoothDevice peer;
    private BluetoothSocket socket;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // This device plays the peer; its name and address are what the connected toast and the
        // device list show.
        peer = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(peer).setName("Peer");
        shadowOf(adapter).setBondedDevices(Collections.singleton(peer));
        host = Robolectric.buildActivity(EChAppActivity.class).setup();
        activity = host.get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        game = activity.game;
        // The next colour picked is Black, which moves first.
        ColorStore.lastColor = Color2.WHITE;
    }

    @After
    public void tearDown() throws IOException {
        host.pause().stop().destroy();
        if (socket != null) {
            // Closing the feeder ends the stream the app's reading thread reads from, as the
            // lost-connection test shows.
            shadowOf(socket).getInputStreamFeeder().close();
        }
        // These statics outlive the activity, so they are set back to their offline values.
        BoardGameActivity.bluetoothMode = false;
        App.active = false;
        PlayerState.offlinePlay = true;
        ColorStore.lastColor = null;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void idleUntil(Callable<Boolean> condition) throws Exception {
        // Up to 300 rounds of idling plus a 10 ms sleep, about three seconds, give background
        // threads time to post to the main looper; after that the wait fails.
        for (int i = 0; i < 300; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("not reached");
    }

    private void click(int buttonId) {
        // Clicks a button in the most recent dialog, then runs whatever the click posted.
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        idle();
    }

    /** The main screen's menu item, then the server-or-client question. */
    private void startConnection(int button) {
        pickBluetoothFromTheMenu();
        click(button);
    }

    private void pickBluetoothFromTheMenu() {
        // The Bluetooth item is found by its label text, not by its position in the menu.
        activity.btnMenu_Click(null);
        LinearLayout items = ShadowDialog.getLatestDialog().findViewById(R.id.menuPanel);
        String label = activity.getString(R.string.term_menu_bluetooth);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (label.equals(((Button) items.getChildAt(i)).getText().toString())) {
                items.getChildAt(i).performClick();
            }
        }
        idle();
    }

    /** Plays the server: listens, the peer connects, and the player's side starts as Black. */
    private void connectAsServer() throws Exception {
        startConnection(R.id.dialogButtonA);
        // The shadow server socket accepts the peer and returns the socket used by the app's side
        // of the link.
        socket = shadowOf(activity.service.secureAcceptThread.serverSocket).deviceConnected(peer);
        idleUntil(() -> BoardGameActivity.bluetoothMode);
        // As server the player takes Black, and the first bytes on the link are the type-4 colour
        // message.
        assertEquals(wire(4, "BLACK"), written());
    }

    private static String wire(int type, String body) {
        // Builds the exact text a GameMessage puts on the link, for comparison with written().
        return new String(new GameMessage(type, body).toBytes(), StandardCharsets.UTF_8);
    }

    /** Everything the player's device wrote to the socket since the last call. */
    private String written() throws IOException {
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        // available() covers everything buffered, so one read empties the sink and the next call
        // starts after it.
        byte[] bytes = new byte[sink.available()];
        sink.read(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** One message from the peer, as one write on its side of the link. */
    private void peerSends(int type, String body) throws Exception {
        OutputStream feeder = shadowOf(socket).getInputStreamFeeder();
        feeder.write(new GameMessage(type, body).toBytes());
        feeder.flush();
        InputStream in = socket.getInputStream();
        // Waits until the app's reader has taken every byte, then sleeps 50 ms and idles so that
        // the message the reader posts to the main looper is handled before the caller checks.
        idleUntil(() -> in.available() == 0);
        Thread.sleep(50);
        idle();
    }

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void serverListensWithoutResumingAndStartsTheGameWithItsColour() throws Exception {
        startConnection(R.id.dialogButtonA);
        ShadowActivity shadow = shadowOf(activity);
        // Listening first asks for the device to be made discoverable, moves the service to state
        // 1 and shows the waiting spinner.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, shadow.getNextStartedActivity().getAction());
        assertEquals(1, activity.service.state);
        assertTrue(ActivityHelper.current.isShowing());

        socket = shadowOf(activity.service.secureAcceptThread.serverSocket).deviceConnected(peer);
        idleUntil(() -> BoardGameActivity.bluetoothMode);
        // Once the peer connects, the service is in state 3, the spinner is gone and the game has
        // started.
        assertEquals(3, activity.service.state);
        assertTrue(ShadowToast.showedToast("Connected to client: Peer"));
        assertTrue(game.board.isGameStarted());
        assertNull(ActivityHelper.current);
        assertEquals(wire(4, "BLACK"), written());
        assertEquals(Color2.BLACK, game.board.primaryPlayer.color);
        assertTrue(BoardGameActivity.bluetoothMode);
    }

    @Test
    public void clientPicksAPairedDeviceConnectsAndTakesTheOtherColour() throws Exception {
        startConnection(R.id.dialogButtonB);
        // As client, the app opens the device list and waits for its result.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BTDeviceListActivity.class.getName(), pick.getComponent().getClassName());

        ActivityController<BTDeviceListActivity> list = Robolectric.buildActivity(BTDeviceListActivity.class, pick).setup();
        ListView devices = (ListView) shadowOf(list.get()).getContentView();
        // Each entry shows the paired device's name and address on two lines.
        assertEquals("Peer\n00:11:22:33:44:55", devices.getItemAtPosition(0));
        shadowOf(devices).performItemClick(0);
        ShadowActivity picker = shadowOf(list.get());
        assertEquals(Activity.RESULT_OK, picker.getResultCode());

        // Handing the picker's result back starts the connection; the link opens, but play waits
        // for the server's colour.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picker.getResultIntent());
        idleUntil(() -> activity.isConnected() && ShadowToast.showedToast("Connected to server: Peer"));
        socket = activity.service.connectedThread.socket;
        assertFalse(BoardGameActivity.bluetoothMode);

        // The server takes White, so this side becomes Black and stores that colour.
        peerSends(4, "WHITE");
        assertTrue(BoardGameActivity.bluetoothMode);
        assertTrue(game.board.isGameStarted());
        assertEquals(Color2.BLACK, game.board.primaryPlayer.color);
        assertEquals(Color2.BLACK, ColorStore.lastColor);
    }

    @Test
    public void clientPermissionGrantsOpenTheDeviceListAndCancellingItDropsTheSpinner() throws Exception {
        // With connect and scan denied, the app requests them one at a time, connect first.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        startConnection(R.id.dialogButtonB);
        for (String permission : new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}) {
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            assertEquals(permission, request.requestedPermissions[0]);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
        }

        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BTDeviceListActivity.class.getName(), pick.intent.getComponent().getClassName());
        // After both grants the device list opens under request code 601, and the spinner stays up
        // until the list is cancelled.
        assertEquals(601, pick.requestCode);
        assertTrue(ActivityHelper.current.isShowing());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(ActivityHelper.current);
    }

    @Test
    public void bluetoothOffIsTurnedOnBeforeTheQuestion() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        pickBluetoothFromTheMenu();
        // With the adapter off, the app asks for Bluetooth to be enabled and creates no service
        // yet.
        assertEquals("Please enable Bluetooth to use this feature.", ShadowToast.getTextOfLatestToast());
        assertNull(activity.service);

        // The result of the enable request, code 603, creates the service in state 0 and shows the
        // server-or-client question.
        activity.onActivityResult(603, Activity.RESULT_OK, null);
        assertEquals(0, activity.service.state);
        assertEquals(activity.getString(R.string.term_message_server_or_client), message().trim());
    }

    @Test
    public void serviceStates() throws Exception {
        BluetoothService service = new BluetoothService(activity.handler);
        assertEquals(0, service.state);
        // start() moves a new service from state 0 to state 1.
        service.start();
        assertEquals(1, service.state);

        // A connect that fails reports 7 and goes back to listening.
        BluetoothService.ConnectThread attempt = service.new ConnectThread(peer, true);
        // Closing the attempt's socket first makes its connect fail.
        attempt.socket.close();
        // The thread is installed and the state set to 2 under the service's lock before the
        // thread starts, so the failure it reports finds the service connecting.
        synchronized (service) {
            service.connectThread = attempt;
            service.setState(2);
            attempt.start();
        }
        idleUntil(() -> ShadowToast.showedToast("Connection failed"));
        // The failure shows the toast and returns the service to listening.
        assertEquals(1, service.state);
    }

    @Test
    public void movesTravelBothWaysAndDisconnectAfterAnEarlierSignInOnlyDropsTheLink() throws Exception {
        // A guest sign-in from the start dialog, then Offline in the online menu and a side.
        click(R.id.dialogButtonOnline);
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.menuPanel)).getChildAt(2).performClick();
        idle();
        click(R.id.dialogButtonOffline);
        click(R.id.dialogButtonA);
        PlayerProfile profile = activity.gameSettings.getPlayerProfile();
        // Coins, Elo and losses are joined into one string, so the final check compares all three
        // at once.
        String before = profile.coins + " " + profile.elo + " " + profile.losses;

        connectAsServer();
        GameSession session = game.board.currentGame;
        for (int i = 0; i < 3; i++) {
            // Each round plays the first legal move; the app must write it as a type-3 "from-to"
            // message and pass the turn to White.
            Move mine = session.legalMoves.get(0);
            game.board.onCellTapped(mine.from.x, mine.from.y);
            game.board.onCellTapped(mine.to.x, mine.to.y);
            idle();
            assertEquals(wire(3, mine.from + "-" + mine.to), written());
            assertEquals(Color2.WHITE, session.turn);

            Move theirs = session.legalMoves.get(0);
            int moves = session.history.moves.size();
            // The peer replies with White's first legal move, which the app applies, so the
            // history grows by one and Black is to move again.
            peerSends(3, theirs.from + "-" + theirs.to);
            assertEquals(moves + 1, session.history.moves.size());
            assertEquals(Color2.BLACK, session.turn);
        }

        // Dropping the link after a signed-in start must leave coins, Elo and losses unchanged.
        activity.btnDisconnect_Click(null);
        assertFalse(activity.isConnected());
        profile = activity.gameSettings.getPlayerProfile();
        assertEquals(before, profile.coins + " " + profile.elo + " " + profile.losses);
    }

    @Test
    public void chatGoesBothWays() throws Exception {
        connectAsServer();
        // chatLog.value holds the chat list, and its size before the exchange is the base count.
        int kept = ((java.util.List<?>) game.chatLog.value).size();
        // A type-2 message appears as an "Opponent:" toast and adds one entry.
        peerSends(2, "hello");
        assertEquals("Opponent: hello", ShadowToast.getTextOfLatestToast());
        assertEquals(kept + 1, ((java.util.List<?>) game.chatLog.value).size());

        // The chat dialog's sender goes straight over the link in Bluetooth play.
        new DependencyMessenger(game, activity).accept("hi");
        assertEquals(wire(2, "hi"), written());
        assertEquals(kept + 2, ((java.util.List<?>) game.chatLog.value).size());
    }

    @Test
    public void drawOffersGoBothWays() throws Exception {
        connectAsServer();
        // Proposing a draw needs confirmation before the type-8 offer is written.
        activity.btnProposeDraw_Click(null);
        click(R.id.dialogButtonA);
        assertEquals(wire(8, ""), written());

        // The peer's type-9 acceptance ends the game and shows the accepted-draw message.
        peerSends(9, "");
        assertFalse(game.board.isGameStarted());
        assertEquals(activity.getString(R.string.term_message_opponent_accepted_draw), message().trim());

        // The peer starts a new game and then offers a draw; accepting writes type 9 and ends that
        // game too.
        peerSends(4, "WHITE");
        peerSends(8, "");
        click(R.id.dialogButtonA);
        assertEquals(wire(9, ""), written());
        assertFalse(game.board.isGameStarted());
    }

    @Test
    public void surrenderAndRematch() throws Exception {
        connectAsServer();
        activity.btnSurrender_Click(null);
        click(R.id.dialogButtonA);
        assertEquals(wire(7, ""), written());
        assertFalse(game.board.isGameStarted());

        // The player asks for a rematch once; the peer answers by starting as White.
        activity.btnRematch_Click(null);
        // The second click writes nothing more, so written() holds a single type-10 message.
        activity.btnRematch_Click(null);
        assertEquals(wire(10, ""), written());
        // The peer answers by starting as White, and the game restarts.
        peerSends(4, "WHITE");
        assertTrue(game.board.isGameStarted());

        // A type-7 message from the peer ends the game with the surrendered message.
        peerSends(7, "");
        assertFalse(game.board.isGameStarted());
        assertEquals(activity.getString(R.string.term_message_opponent_surrendered), message().trim());

        // The peer asks for a rematch; accepting picks the colours and starts.
        peerSends(10, "");
        click(R.id.dialogButtonA);
        assertTrue(game.board.isGameStarted());
        // Accepting the peer's rematch writes the type-4 colour WHITE, and the player takes White.
        assertEquals(wire(4, "WHITE"), written());
        assertEquals(Color2.WHITE, game.board.primaryPlayer.color);
    }

    @Test
    public void lostConnectionAndDisconnectLeaveBluetoothPlay() throws Exception {
        connectAsServer();
        // With the feeder closed the app's input ends; the service reports the lost connection,
        // leaves Bluetooth play and listens again in state 1.
        shadowOf(socket).getInputStreamFeeder().close();
        idleUntil(() -> ShadowToast.showedToast("Connection lost"));
        assertFalse(BoardGameActivity.bluetoothMode);
        assertFalse(activity.isConnected());
        assertEquals(1, activity.service.state);

        // Disconnect stops the service completely, leaving state 0 and no accept thread.
        activity.btnDisconnect_Click(null);
        assertEquals(0, activity.service.state);
        assertNull(activity.service.secureAcceptThread);
    }
}
