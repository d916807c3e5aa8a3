package net.minecraft.world.entity;

/** Stand-in for the game's EntityDimensions (stubs/, not the game): width and height (f_20378_). */
public class EntityDimensions {
    public final float width, f_20378_;

    /**
     * Unlike the game's class, there is no fixed flag, so these dimensions carry no fixed-size
     * marker.
     */
    public EntityDimensions(float width, float height) {
        this.width = width;
        this.f_20378_ = height;
    }
}
