/*
 * Holds one achievement's progress as public fields set by the constructor, while listingOrder
 * stays private and appears only in toString. The constructor does not call super(id), so getId
 * returns null and ddid serves as the identity. Two achievements are equal when their ddid values
 * match, ignoring case.
 */
package android.sdk.gamehoop.model;

/**
 * Represents the GameHoop {@link Achievement} object.
 */
public final class Achievement extends Entity {

    public Achievement(String ddid,
                String description,
                String title,
                int listingOrder,
                int coinReward,
                int numberOfSteps,
                int currentStep,
                boolean isUnlocked) {
        this.ddid = ddid;
        this.description = description;
        this.listingOrder = listingOrder;
        this.coinReward = coinReward;
        this.currentStep = currentStep;
        this.numberOfSteps = numberOfSteps;
        this.unlocked = isUnlocked;
        this.title = title;
    }

    public String ddid;
    public String description;
    public String title;
    public int coinReward;
    public int numberOfSteps;
    public int currentStep;
    public boolean unlocked;

    @Override
    public boolean equals(Object object) {
        // Only ddid is compared, ignoring case, so "Win_10" equals "win_10" whatever their
        // progress fields hold.
        return object instanceof Achievement
                && ddid.equalsIgnoreCase(((Achievement) object).ddid);
    }

    @Override
    public String toString() {
        return "Achievement [ddid=" + ddid + ", description=" + description + ", listingOrder="
                + listingOrder + ", coinReward=" + coinReward + ", numberOfSteps=" + numberOfSteps
                + ", isUnlocked=" + unlocked + "]";
    }

    private int listingOrder;
}
