package net.minecraft.world.item;

/** Stand-in for the game's SwordItem (stubs/, not the game): a weapon with its attack damage. */
public class SwordItem extends Item {
    private final float damage;

    public SwordItem(float damage) { this.damage = damage; }

    public float getDamage() { return damage; }
}
