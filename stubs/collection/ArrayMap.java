package collection;

import java.util.HashMap;

/** Stand-in for androidx.collection's ArrayMap. */
public class ArrayMap<K, V> extends HashMap<K, V> {
}
