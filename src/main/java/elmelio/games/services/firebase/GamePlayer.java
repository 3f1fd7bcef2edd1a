package elmelio.games.services.firebase;

/**
 * One player's record in a game: id and name. Messages to the player are written under it.
 */
public final class GamePlayer {
    public String pid;
    public String pn;

    public GamePlayer() {
    }

    public GamePlayer(String pid, String pn) {
        this.pid = pid;
        this.pn = pn;
    }
}
