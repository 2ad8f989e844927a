package android.sdk.gamehoop.model;

/**
 * Contains information about the app's in-game currency items.
 */
public final class CoinPack extends Entity {

    /**
     * notes is not a constructor argument and starts as null.
     */
    public CoinPack(String id, String title, String description, String googleSku, int numberOfCoins) {
        super(id);

        this.title = title;
        this.description = description;
        this.googleSku = googleSku;
        this.numberOfCoins = numberOfCoins;
    }

    /**
     * Optional notes.
     */
    public String notes;

    /**
     * Human readable title of the coin pack.
     */
    public String title;

    /**
     * Human readable description of the coin pack. Suitable for display on UI.
     */
    public String description;

    /**
     * Google Play product id.
     */
    public String googleSku;

    /**
     * The number of coins within this pack.
     */
    public int numberOfCoins;

    /**
     * Leaves out id and notes.
     */
    @Override
    public String toString() {
        return "CoinPack [description=" + description + ", googleSku=" + googleSku
                + ", numberOfCoins=" + numberOfCoins + ", title=" + title + "]";
    }
}
