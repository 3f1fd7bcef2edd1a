package compat.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import credentials.dom.DomCredentialError;
import credentials.errors.CanceledCredentialError;
import credentials.errors.CustomCredentialError;
import credentials.errors.GenericCredentialError;
import database.DbException;
import database.core.NodePath;
import database.snapshot.DoubleNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {
    @Test
    public void credentialErrorTypesMapToTheirErrors() {
        assertTrue(CommonUtils.createCredentialException("android.credentials.GetCredentialException.TYPE_UNKNOWN", "x") instanceof GenericCredentialError);
        assertTrue(CommonUtils.createCredentialException("android.credentials.GetCredentialException.TYPE_USER_CANCELED", "x") instanceof CanceledCredentialError);
        assertTrue(CommonUtils.createCredentialException("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/NotAllowedError", "x") instanceof DomCredentialError);
        CustomCredentialError custom = (CustomCredentialError) CommonUtils.createCredentialException("com.example.OTHER", "why");
        assertEquals("com.example.OTHER", custom.type);
        assertEquals("why", custom.getMessage());
    }

    @Test
    public void priorityIsADoubleOrStringAndNothingElse() {
        assertEquals(5.0, ((DoubleNode) CommonUtils.parsePriority(null, 5L)).value, 0);
        try {
            CommonUtils.parsePriority(new NodePath("/games/g1"), Boolean.TRUE);
            fail();
        } catch (DbException e) {
            assertEquals("Path '/games/g1' contains invalid priority: Must be a string, double, ServerValue, or null", e.getMessage());
        }
    }

    @Test
    public void permissionCheckSeesGrantedAndMissingPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(-1, CommonUtils.checkAppPermission(app, android.Manifest.permission.CAMERA));
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        assertEquals(0, CommonUtils.checkAppPermission(app, android.Manifest.permission.CAMERA));
    }

    @Test
    public void composerCountsPiecesToChooseTheTablebase() throws Exception {
        app.checkers.DraughtsGameLoader gs = new app.checkers.DraughtsGameLoader();
        Application context = RuntimeEnvironment.getApplication();
        gs.context = context;
        gs.resources = context.getResources();
        gs.prefs = gs.preferences = context.getSharedPreferences("Preferences", 0);
        app.util.App.instance = app.util.App.loader = app.util.App.settings = gs;
        elmelio.ui.games.ComposeBoardActivity composer =
                org.robolectric.Robolectric.buildActivity(elmelio.ui.games.ComposeBoardActivity.class).setup().get();
        android.widget.TextView info = composer.findViewById(elmelio.echeckers.R.id.txtInfo);

        StringBuilder code = new StringBuilder("________________________________________________________________");
        code.setCharAt(2 * 8 + 1, 'b');
        code.setCharAt(5 * 8 + 2, 'w');
        composer.boardController.board = new app.chess.Board2(code.toString());
        composer.boardController.callback.accept2(null);
        assertEquals("White: Unknown; BLACK: Unknown; ", info.getText().toString());

        composer.boardController.board = new app.chess.Board2();
        composer.boardController.callback.accept2(null);
        assertEquals("-", info.getText().toString());
    }
}
