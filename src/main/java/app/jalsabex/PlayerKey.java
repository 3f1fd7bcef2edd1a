/*
 * Immutable pair of id and name; the constructor takes the id first, then the name, and equality
 * compares only the id.
 */
package app.jalsabex;

public final class PlayerKey {
    public final String name;
    public final String id;

    public PlayerKey(String key, String value) {
        name = value;
        id = key;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof PlayerKey == false)
            return false;

        PlayerKey info = (PlayerKey)other;
        return info.id.equals(id);
    }

}
