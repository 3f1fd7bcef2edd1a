/*
 * Collects static helpers: table-driven bit operations, a runtime permission check that also looks
 * at app ops, null and membership checks, coroutine interception, priority checks for snapshot
 * tree nodes, and a mapping from credential error type strings to error objects. The class also
 * serves as a Clock and TimeSource whose time is the elapsed-since-boot counter. The lookup tables
 * are shared static state filled once by the static initializer. countTrailingZeros, bitCount and
 * reverseBits only read those tables, so they rely on the initializer having run first.
 */
package compat.util;

import appops.AppOpsApi23;
import appops.AppOpsApi29;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.SystemClock;

import androidx.activity.h_2;

import clock.TimeSource;

import coroutinebase.ContinuationImpl;
import coroutines.Continuation;

import credentials.dom.DomCredentialError;
import credentials.dom.DomErrorRegistry;
import credentials.errors.CanceledCredentialError;
import credentials.errors.CredentialResult;
import credentials.errors.CustomCredentialError;
import credentials.errors.GenericCredentialError;
import credentials.errors.InterruptedCredentialError;
import credentials.errors.NoCredentialError;
import credentials.errors.ProviderConfigurationError;
import credentials.errors.UnsupportedCredentialError;
import credentials.parsing.TypeMismatchException;

import database.DbException;
import database.core.NodePath;
import snapshot.TreeNode;
import snapshot.DeferredValueNode;
import snapshot.DoubleLeaf;
import snapshot.EmptyNode;
import snapshot.LongLeaf;
import snapshot.StringLeaf;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import text.StringHelpers;

import timing.Clock;

import android.view.MotionEvent;

import snapshot.NodeUtilities;

public class CommonUtils implements Clock, TimeSource {
    // Lookup table of 16-bit bit reversals.
    public static int[] reverseTable;
    // Number of set bits for each 16-bit value.
    public static byte[] bitCountTable;
    public static byte[] byteTable;
    // Index of the lowest set bit for each byte value.
    public static byte[] trailingZeroTable;

    static {
        // Entry 0 stays zero because the loop starts at 1. A zero byte has no lowest set bit, so
        // callers must skip it themselves, as countTrailingZeros does by moving on to the next
        // byte.
        trailingZeroTable = new byte[256];
        for (int i = 1; i < 256; i++) {
            trailingZeroTable[i] = (byte) Integer.numberOfTrailingZeros(i);
        }
        // Both 64K-entry tables are filled in one pass. For reverseTable, Integer.reverse moves
        // the 16 low bits into the top half, and the unsigned shift brings them back down, so
        // entry 0x0001 becomes 0x8000.
        bitCountTable = new byte[0x10000];
        reverseTable = new int[0x10000];
        for (int i = 0; i < 0x10000; i++) {
            bitCountTable[i] = (byte) Integer.bitCount(i);
            reverseTable[i] = Integer.reverse(i) >>> 16;
        }
    }

    /**
     * Finds the lowest nonzero byte and adds that byte's bit offset to its table entry. Example:
     * 0x00000300 has a zero low byte and middle byte 0x03, so the result is 0 + 8 = 8. A value of
     * 0 has no set bit and returns -1, not 32.
     */
    public static int countTrailingZeros(int value) {
        final int lowestByte = value & 0xff;
        if (lowestByte != 0) {
            return trailingZeroTable[lowestByte];
        } else {
            final int middleByte = value & 0xff00;
            if (middleByte != 0) {
                return trailingZeroTable[middleByte >>> 8] + 8;
            }
            final int upperByte = value & 0xff0000;
            if (upperByte != 0) {
                return trailingZeroTable[upperByte >>> 16] + 16;
            }
            // This mask keeps the sign bit, so the result can be negative. The unsigned shift
            // brings the byte back into 0..255 for indexing.
            final int highestByte = value & 0xff000000;
            if (highestByte != 0) {
                return trailingZeroTable[highestByte >>> 24] + 24;
            }
        }
        return -1;
    }

    /**
     * Adds the set-bit counts of the low and high 16-bit halves. The unsigned shift keeps a
     * negative n from giving a negative index. Example: -1 gives 16 + 16 = 32.
     */
    public static int bitCount(int n) {
        return bitCountTable[n & 0xffff] + bitCountTable[(n >>> 16) & 0xffff];
    }

    public static void requireNonNull(Object obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Returns PERMISSION_GRANTED (0) when the process holds the permission and any matching app op
     * allows it. It returns -1 when the permission is not granted or no package can be found for
     * the uid, and -2 when the app op does not allow it. Below API 23 there is no op mapping, so a
     * granted permission is reported as granted with no op check.
     */
    public static int checkAppPermission(final Context context, final String permission) {
        final int pid = android.os.Process.myPid();
        final int uid = android.os.Process.myUid();
        final String packageName = context.getPackageName();
        if (context.checkPermission(permission, pid, uid) != PackageManager.PERMISSION_GRANTED) {
            return -1;
        }

        final String permissionOp;
        if (Build.VERSION.SDK_INT >= 23) {
            permissionOp = AppOpsApi23.permissionToOp(permission);
        } else {
            permissionOp = null;
        }
        if (permissionOp != null) {
            // Without a package name, fall back to the first package owning the uid.
            String app = packageName;
            if (app == null) {
                final String[] packages =
                        context.getPackageManager().getPackagesForUid(uid);
                if (packages == null || packages.length <= 0) {
                    return -1;
                }
                app = packages[0];
            }

            final int thisUid = android.os.Process.myUid();
            final String thisPkg = context.getPackageName();
            final int opMode;
            // When the target package and uid are this process's own, API 29 and later check the
            // op for both the calling uid and this app's op package. Other cases note the op
            // through noteProxyOpNoThrow.
            if (Objects.equals(thisPkg, app) && (thisUid == uid)) {
                if (Build.VERSION.SDK_INT >= 29) {
                    final AppOpsManager appOpsManager = AppOpsApi29.getAppOpsManager(context);
                    final int callingUid = Binder.getCallingUid();
                    // Check the op for the calling uid first.
                    final int flowReceiveOpMode;
                    if (appOpsManager == null) {
                        // A missing AppOpsManager counts as MODE_IGNORED, which ends in a result
                        // of -2.
                        flowReceiveOpMode = AppOpsManager.MODE_IGNORED;
                    } else {
                        flowReceiveOpMode =
                                appOpsManager.checkOpNoThrow(permissionOp, callingUid, app);
                    }
                    if (flowReceiveOpMode == AppOpsManager.MODE_ALLOWED) {
                        // Then check it for this app's op package.
                        final String callingBasePkg = AppOpsApi29.getOpPackageName(context);
                        opMode = appOpsManager == null ? AppOpsManager.MODE_ALLOWED
                                : appOpsManager.checkOpNoThrow(permissionOp, uid, callingBasePkg);
                    } else {
                        opMode = flowReceiveOpMode;
                    }
                } else if (Build.VERSION.SDK_INT >= 23) {
                    opMode = AppOpsApi23.noteProxyOpNoThrow((AppOpsManager) AppOpsApi23.getAppOpsService(context), permissionOp, app);
                } else {
                    opMode = AppOpsManager.MODE_ALLOWED;
                }
            } else if (Build.VERSION.SDK_INT >= 23) {
                opMode = AppOpsApi23.noteProxyOpNoThrow((AppOpsManager) AppOpsApi23.getAppOpsService(context), permissionOp, app);
            } else {
                opMode = AppOpsManager.MODE_ALLOWED;
            }
            // -2 means denied by the app op.
            return (opMode == AppOpsManager.MODE_ALLOWED ? PackageManager.PERMISSION_GRANTED
                    : -2);
        }

        // Reached when the permission is granted and has no app op to check.
        return PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A null array counts as empty, so the result is false. The method returns true at the first
     * element that the Play services Objects.equal helper reports equal to target.
     */
    public static boolean containsElement(Object[] arr, Object target) {
        final int arrLength;
        if (arr != null) {
            arrLength = arr.length;
        } else {
            arrLength = 0;
        }
        for (int i = 0; i < arrLength; i++) {
            if (com.google.android.gms.common.internal.Objects.equal(arr[i], target)) {
                return i >= 0;
            }
        }
        return false;
    }

    /**
     * Returns the intercepted continuation when the receiver is a ContinuationImpl that provides
     * one, and otherwise the receiver itself. A null receiver throws from the parameter check.
     */
    public static Continuation intercept(Continuation receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        final ContinuationImpl continuationImpl = receiver instanceof ContinuationImpl ? (ContinuationImpl) receiver : null;
        if (continuationImpl != null) {
            final Continuation<Object> intercepted = continuationImpl.intercepted();
            if (intercepted != null) return intercepted;
        }
        return receiver;
    }

    /**
     * Checks whether a node can serve as a priority: it has no priority of its own and is
     * either empty or a double, string or deferred value node.
     *
     * @param node The node to check
     * @return true if the node is a valid priority
     */
    public static boolean isValidPriority(TreeNode node) {
        return node.getPriority().isEmpty() && (node.isEmpty() ||
                node instanceof DoubleLeaf ||
                node instanceof StringLeaf ||
                node instanceof DeferredValueNode);
    }

    /**
     * Converts a value to a priority node
     *
     * @param value The value to convert
     * @return The priority node
     */
    public static TreeNode parsePriority(NodePath path, Object value) {
        // Long values become doubles so that whole-number priorities pass isValidPriority, which
        // accepts DoubleLeaf but not LongLeaf. For example, 5L becomes the double 5.0.
        TreeNode priorityNode = NodeUtilities.toNode(value, EmptyNode.EMPTY);
        if (priorityNode instanceof LongLeaf) {
            priorityNode = new DoubleLeaf((double) ((LongLeaf) priorityNode).value, EmptyNode.EMPTY);
        }
        if (!isValidPriority(priorityNode)) {
            // The message names the path when one is given, and otherwise just says "Node".
            String context = path != null ? "Path '" + path + "'" : "Node";
            throw new DbException(h_2.e(new StringBuilder(), context, " contains invalid priority: Must be a string, double, ServerValue, or null"));
        }
        return priorityNode;
    }

    /**
     * Reverses all 32 bits by reversing each 16-bit half through the table and swapping the
     * halves. Example: 1 gives reverseTable[1] << 16 = 0x8000 << 16 = 0x80000000, plus
     * reverseTable[0] = 0.
     */
    public static int reverseBits(int i) {
        return (reverseTable[i & 0xffff] << 16) + reverseTable[((~0xffff) & i) >>> 16];
    }

    /**
     * Maps get-credential error type strings from the platform and the library to their error
     * classes. Any other type gives a CustomCredentialError carrying the raw type. A null
     * errorType throws from the parameter check.
     */
    public static final CredentialResult createCredentialException(final String errorType, final CharSequence errorMessage) {
        Intrinsics.checkNotNullParameter(errorType, "errorType");
        switch (errorType) {
            case "android.credentials.GetCredentialException.TYPE_UNKNOWN":
                return new GenericCredentialError(errorMessage);
            case "androidx.credentials.TYPE_GET_CREDENTIAL_UNSUPPORTED_EXCEPTION":
                return new UnsupportedCredentialError(errorMessage);
            case "android.credentials.GetCredentialException.TYPE_INTERRUPTED":
                return new InterruptedCredentialError(errorMessage);
            case "android.credentials.GetCredentialException.TYPE_USER_CANCELED":
                return new CanceledCredentialError(errorMessage);
            case "android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL":
                return new NoCredentialError(errorMessage);
            case "androidx.credentials.TYPE_GET_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION":
                return new ProviderConfigurationError(errorMessage);
            default:
                break;
        }
        // Public-key DOM error types are matched by containment, not equality, so any type that
        // includes this string takes this path. The message is turned into a String first, and a
        // null message stays null.
        if (StringHelpers.contains(errorType, "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION")) {
            int registryCode = DomErrorRegistry.code;
            final String errorMsg = errorMessage != null ? errorMessage.toString() : null;
            try {
                if (!StringHelpers.contains(errorType, "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION")) {
                    throw new TypeMismatchException();
                }
                int errorCode = DomCredentialError.code;
                return DomCredentialError.Companion.create(errorType, errorMsg);
            } catch (TypeMismatchException e) {
                return new CustomCredentialError(errorType, errorMsg);
            }
        }
        // Unrecognised types keep the original CharSequence message.
        return new CustomCredentialError(errorType, errorMessage);
    }

    /**
     * Returns the milliseconds elapsed since boot.
     */
    @Override
    public long getTime() {
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so
        // differences between readings measure real intervals.
        return SystemClock.elapsedRealtime();
    }

    /**
     * Calling this always ends in a NullPointerException, because throwing null throws one.
     */
    public void onFling(MotionEvent e1, float velocityX, float velocityY) {
        throw null;
    }
}
