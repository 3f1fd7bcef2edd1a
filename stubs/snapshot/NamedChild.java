package snapshot;

/** Stand-in for Firebase Realtime Database's NamedNode: a child key and its node. */
public final class NamedChild {
    public static final class Key {
        public final String name;

        public Key(String name) {
            this.name = name;
        }
    }

    public final Key key;
    public final TreeNode node;

    public NamedChild(String name, TreeNode node) {
        this.key = new Key(name);
        this.node = node;
    }
}
