package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** Stand-in for the game's Mob (stubs/, not the game): a zombie-sized mob whose AI can be switched off. */
public class Mob extends LivingEntity {
    private boolean noAi;

    /**
     * Unlike the game's abstract Mob, this can be constructed directly.
     */
    public Mob(Level level) { super(level, "Zombie", 0.6f, 1.95f); }

    public boolean isNoAi() { return noAi; }
    public void m_21557_(boolean noAi) { this.noAi = noAi; }
}
