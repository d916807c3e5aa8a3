package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/** Stand-in for the game's Player (stubs/, not the game): a named player that attacks and posts its tick events. */
public class Player extends LivingEntity {
    public Player(Level level, String name) { super(level, name, 0.6f, 1.8f); }


    /** A melee attack with the main-hand item: a sword's damage, or 1. */
    public void attack(LivingEntity target) {
        // The game reads the attack-damage attribute and adds cooldown, criticals and sweeps, but
        // here only the sword's own value counts.
        float damage = m_21205_().m_41720_() instanceof SwordItem sword ? sword.getDamage() : 1f;
        target.m_6469_(m_269291_().m_269075_(this), damage);
    }

    @Override public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
