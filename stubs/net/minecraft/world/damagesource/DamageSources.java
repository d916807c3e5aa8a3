package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

/** Stand-in for the game's DamageSources (stubs/, not the game): makes damage sources. */
public class DamageSources {
    public DamageSource m_269075_(Player attacker) { return new DamageSource(DamageTypes.PLAYER_ATTACK, attacker); }
    public DamageSource inWall() { return new DamageSource(DamageTypes.f_268612_, null); }
    public DamageSource generic() { return new DamageSource(DamageTypes.GENERIC, null); }
}
