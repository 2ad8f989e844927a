package android.sdk.gamehoop.model;

/**
 * One score of a leaderboard, with the player who made it.
 */
public final class RankingEntry {

    /**
     * The position is chosen by the caller: the index on the leaderboard, or 0 where none applies.
     */
    public RankingEntry(int position, Player user, String gameMode, Double primaryValue, Double secondaryValue) {
        this.position = position;
        this.user = user;
        this.gameMode = gameMode;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
    }

    public int position;
    public Player user;
    public String gameMode;
    /**
     * The score.
     */
    public Double primaryValue;
    /**
     * The minor score.
     */
    public Double secondaryValue;
}
