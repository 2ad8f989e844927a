/*
 * Holds one challenge between a challenger and a contestant, each with an optional score entry,
 * plus game mode, status, stake and outcome flags as public fields. winnerId is not a constructor
 * argument; ChallengeParser sets it afterwards, and it stays null when no winner is given.
 */
package android.sdk.gamehoop.model;

/**
 * Represents the GameHoop {@link Challenge} object.
 */
public final class Challenge extends Entity {

    public Challenge(String id, String gameMode, ChallengeStatus status,
                   Player challenger, RankingEntry challengerScore,
                   Player contestant, RankingEntry contestantScore, int coinsBet,
                   boolean isAccepted, boolean wasDraw) {

        super(id);

        this.gameMode = gameMode;
        this.status = status;
        this.challenger = challenger;
        this.challengerScore = challengerScore;
        this.contestant = contestant;
        this.contestantScore = contestantScore;
        this.coinsBet = coinsBet;
        this.wasDraw = wasDraw;
        this.isAccepted = isAccepted;
    }

    public String gameMode;
    public ChallengeStatus status;
    public Player challenger;
    public RankingEntry challengerScore;
    public Player contestant;
    public RankingEntry contestantScore;
    public String winnerId;
    public int coinsBet;
    public boolean isAccepted;
    public boolean wasDraw;
}
