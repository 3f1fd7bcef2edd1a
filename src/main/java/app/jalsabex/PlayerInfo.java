/*
 * Player record whose equality compares only id, ignoring name and avatar URL.
 */
package app.jalsabex;

public final class PlayerInfo {
    public String name;
    public String id;
    public String avatarUrl;

    @Override
    public final boolean equals(Object other) {
        if (other instanceof PlayerInfo == false)
            return false;

        PlayerInfo info = (PlayerInfo)other;
        return info.id.equals(this.id);
    }
}
