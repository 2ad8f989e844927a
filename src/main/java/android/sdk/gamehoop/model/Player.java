/*
 * Holds a player's profile and challenge counters as public, nullable fields set by the
 * constructor. properties starts as a new, empty raw HashMap for each player, and neither the
 * constructor nor PlayerParser fills it.
 */
package android.sdk.gamehoop.model;

import java.util.HashMap;

/**
 * Represents a GameHoop player.
 */
public final class Player extends Entity {

    public Player(String id, String displayName, String email, String avatarUrl, Integer coinBalance,
                Integer wonChallenges,  Integer totalChallenges) {

        super(id);

        this.displayName = displayName;
        this.avatarUrl = avatarUrl;
        this.email = email;
        this.coinBalance = coinBalance;
        this.wonChallenges = wonChallenges;
        this.totalChallenges = totalChallenges;
        this.properties = new HashMap<>();
    }

    public String displayName;
    public String avatarUrl;
    public String email;
    public Integer coinBalance;
    public Integer wonChallenges;
    public Integer totalChallenges;
    public HashMap properties;
}
