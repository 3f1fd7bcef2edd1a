package elmelio.games.services.firebase;

/**
 * A player waiting in a challenge queue: id, name and, for a public match, the rating.
 */
public final class Challenge {
    public String pid;
    public String pn;
    public int el;

    public Challenge() {
    }

    public Challenge(String pid, String pn) {
        this.pid = pid;
        this.pn = pn;
    }
}
