/*
 * Converts Serializable objects to and from a string that uses two letters per byte. Also
 * estimates the size of snapshot trees, turns a failed Status into an exception, lazily creates
 * the shared Registry and maps Kotlin classes to boxed Java classes. Size estimation recurses
 * through estimateTreeSize, which calls estimateSize for leaves and priorities.
 */
package app.util;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.b_2;
import com.google.android.gms.common.api.i_2;

import kotlin.jvm.internal.ClassReference;
import kotlin.reflect.KClass;
import registry.Registry;
import snapshot.BooleanLeaf;
import snapshot.BranchNode;
import snapshot.DoubleLeaf;
import snapshot.Leaf;
import snapshot.LongLeaf;
import snapshot.NamedChild;
import snapshot.StringLeaf;
import snapshot.TreeNode;
import support.Contract;
import utilities.Assertions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Iterator;

public final class SerializationUtils implements Contract {
    // returns string representation of an object
    public static String serialize(Serializable obj) throws IOException {
        // A null object maps to the empty string, and deserialize maps the empty string back to
        // null.
        if (obj == null)
            return "";
        ByteArrayOutputStream ba = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(ba);
        oos.writeObject(obj);
        oos.close();
        byte[] buf = ba.toByteArray();

        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            // Each byte becomes two letters from 'a' to 'p', high nibble first: 0x3F gives "dp".
            buffer.append((char)(((buf[i] >> 4) & 0x0f) + 97));
            buffer.append((char)((buf[i] & 0x0f) + 97));
        }

        return buffer.toString();
    }

    // gets an object back from its string representation
    public static Object deserialize(String s)
    throws IOException, ClassNotFoundException {
        if (s == null || s.length() == 0)
            return null;
        // Expects an even-length string, because an odd length runs charAt past the end and
        // throws.
        byte[] buf = new byte[s.length() / 2];
        for (int i = 0; i < s.length(); i += 2) {
            char c = s.charAt(i);
            buf[i / 2] = (byte)((c - 'a') << 4);

            c = s.charAt(i + 1);
            // Adding the low nibble to the shifted high nibble rebuilds the byte: "dp" gives 0x30
            // + 0x0F = 0x3F.
            buf[i / 2] += (byte)(c - 'a');

        }

        ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(buf));
        return ois.readObject();
    }

    public static long estimateSize(Leaf node) {
        // Fixed costs: 8 for double and long, 4 for boolean, and string length plus 2, so "abc" is
        // 5. An unknown leaf type gets -1 and falls through to the exception.
        long childSize = (node instanceof DoubleLeaf)
                ? 8L
                : (node instanceof LongLeaf)
                ? 8L
                : (node instanceof BooleanLeaf)
                ? 4L
                : (node instanceof StringLeaf)
                ? ((StringLeaf)node).value.length() + 2L
                : -1;
        if (childSize > 0) {
            if (node.priority.isEmpty())
                return childSize;
            else {
                long priSize = estimateSize((Leaf) node.priority);
                // A priority adds 24 plus the priority leaf's own estimate.
                return childSize + (24L + priSize);
            }
        }
        throw new IllegalArgumentException("Unknown leaf node type: " + node.getClass());
    }

    public static long estimateTreeSize(TreeNode node) {
        // An empty node counts as 4.
        if (node.isEmpty())
            return 4L;
        else {
            if (node.isLeafNode())
                return estimateSize((Leaf) node);
            Assertions.check("Unexpected node type: " + node.getClass(), node instanceof BranchNode);
            long childSize = 1L;
            Iterator<NamedChild> it = node.iterator();
            while (it.hasNext()) {
                NamedChild entry = it.next();
                // Each child costs its key length plus 4 plus its subtree, so one child "ab"
                // holding a long gives 1 + 2 + 4 + 8 = 15.
                childSize += entry.key.name.length() + 4L +
                        estimateTreeSize(entry.node);
            }

            if (node.getPriority().isEmpty())
                return childSize;
            else {
                long priSize = estimateSize((Leaf) node.getPriority());
                // A priority on a branch adds 12 plus its leaf estimate.
                return 12L + priSize + childSize;
            }
        }
    }

    // wraps a failed status in an exception, a resolvable one when the status carries a resolution
    public static b_2 fromStatus(Status status) {
        boolean hasResolution;
        hasResolution = status.c != null;

        return hasResolution? new i_2(status) : new b_2(status);
    }

    public static Registry getInstance(){
        // The first call creates the shared Registry, and any call fills a missing delegate with
        // the default, so callers always get one with a delegate set.
        if (Registry.instance == null) {
            Registry.instance = new Registry();
        }
        Registry registry = Registry.instance;

        if (registry.delegate == null) {
            registry.delegate = DefaultDelegate.instance;
        }
        return registry;
    }

    public static final Class toBoxedClass(KClass kclass) {
        Class klass = ((ClassReference) kclass).getJClass();
        // Return boxed class if primitive
        if (klass.isPrimitive()) {
            // isPrimitive is true only for the eight primitives and void, so every primitive case
            // maps to a wrapper, and other classes pass through unchanged.
            switch (klass.getName()) {
                case "boolean": return Boolean.class;
                case "byte": return Byte.class;
                case "short": return Short.class;
                case "int": return Integer.class;
                case "long": return Long.class;
                case "float": return Float.class;
                case "double": return Double.class;
                case "char": return Character.class;
                case "void": return Void.class;
            }
        }
        return klass;
    }
}
