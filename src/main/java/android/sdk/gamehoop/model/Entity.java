package android.sdk.gamehoop.model;

/**
 * Base class for all GameHoop data model classes.
 */
public abstract class Entity {

    /**
     * The entity's string id.
     */
    protected String id;

    /**
     * Leaves id null; Achievement is built this way and has no id.
     */
    public Entity() {
        this(null);
    }

    public Entity(String id) {
        this.id = id;
    }

    /**
     * Returns the entity's string id.
     *
     * @return The entity's id.
     */
    public final String getId() {
        return id;
    }
}
