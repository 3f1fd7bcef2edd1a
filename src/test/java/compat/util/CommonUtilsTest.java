/*
 * Checks three static CommonUtils helpers. The first maps credential error type strings to error
 * classes, with unknown types falling back to CustomCredentialError, which keeps the type and
 * message. The second turns a priority value into a DoubleLeaf and rejects other value types with
 * a DbException that names the path. The third reports an app permission as -1 before it is
 * granted and 0 after, using the Robolectric shadow application.
 */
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
import snapshot.DoubleLeaf;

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
        // The DOM exception type carries the DOM error name after a '/'.
        assertTrue(CommonUtils.createCredentialException("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/NotAllowedError", "x") instanceof DomCredentialError);
        // A type string matching none of the known forms becomes CustomCredentialError.
        CustomCredentialError custom = (CustomCredentialError) CommonUtils.createCredentialException("com.example.OTHER", "why");
        assertEquals("com.example.OTHER", custom.type);
        assertEquals("why", custom.getMessage());
    }

    @Test
    public void priorityIsADoubleOrStringAndNothingElse() {
        // A Long priority is widened to a double, so 5L gives 5.0; the path may be null when the
        // value is valid.
        assertEquals(5.0, ((DoubleLeaf) CommonUtils.parsePriority(null, 5L)).value, 0);
        try {
            CommonUtils.parsePriority(new NodePath("/games/g1"), Boolean.TRUE);
            fail();
        } catch (DbException e) {
            // The path appears quoted in the message, so the failing node can be found.
            assertEquals("Path '/games/g1' contains invalid priority: Must be a string, double, ServerValue, or null", e.getMessage());
        }
    }

    @Test
    public void permissionCheckSeesGrantedAndMissingPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        // -1 and 0 are Android's PackageManager.PERMISSION_DENIED and PERMISSION_GRANTED.
        assertEquals(-1, CommonUtils.checkAppPermission(app, android.Manifest.permission.CAMERA));
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        assertEquals(0, CommonUtils.checkAppPermission(app, android.Manifest.permission.CAMERA));
    }
}
