// Stand-in for Firebase Realtime Database's Node: a value with a priority.
package database.snapshot;

public interface DataNode {
    DataNode getPriority();

    boolean isEmpty();
}
