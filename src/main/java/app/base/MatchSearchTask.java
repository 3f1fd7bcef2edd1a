package app.base;

import elmelio.games.services.firebase.Challenge;

/**
 * Starts the search for a pending challenge to join.
 */
public final class MatchSearchTask implements Runnable {
    /** The match maker running the search. */
    public final MatchMaker owner;
    /**
     * The local player's challenge, published to the queue when no match
     * is found.
     */
    public final Challenge challenge;

    public MatchSearchTask(MatchMaker owner, Challenge challenge) {
        this.owner = owner;
        this.challenge = challenge;
    }

    @Override
    public final void run() {
        // The search runs as a transaction on the queue so that concurrent players cannot both
        // take the same pending challenge.
        owner.dbRef.runTransaction(owner.new MatchFinder(this));
    }
}
