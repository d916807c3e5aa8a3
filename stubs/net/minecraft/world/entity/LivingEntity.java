package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;

/** Stand-in for the game's LivingEntity (stubs/, not the game): health, damage, death, effects, hand and head/body rotation. */
public class LivingEntity extends Entity {
    public float yHeadRot, yBodyRot, yBodyRotO;
    public int deathTime;
    public boolean swinging;
    private float health = 20f;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private ItemStack mainHand = ItemStack.EMPTY;

    public LivingEntity(Level level, String name, float width, float height) { super(level, name, width, height); }

    public float getHealth() { return health; }
    @Override public boolean isAlive() { return super.isAlive() && health > 0; }

    /**
     * hurt: Forge posts LivingAttackEvent first, and a cancelled event means no damage. Then the
     * invulnerability frames, the damage, a knock-back away from the attacker, and death at 0 health.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        // Any hit inside the invulnerability window fails here, while the game still applies the
        // part of a stronger hit above the last one; reaching 0 health posts no death event.
        if (level.f_46443_ || !isAlive() || f_19802_ > 10) return false;
        f_19802_ = 20;
        health = Math.max(0f, health - amount);
        if (source.m_7639_() != null) {
            Vec3 away = m_20182_().subtract(source.m_7639_().m_20182_());
            Vec3 push = new Vec3(away.x, 0, away.z).normalize().scale(0.4);
            m_20256_(getDeltaMovement().scale(0.5).add(push.x, 0.4, push.z));
        }
        return true;
    }

    public boolean m_7292_(MobEffectInstance effect) {
        // An effect of the same kind is simply replaced, with no event, where the game merges it
        // into the existing instance.
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean m_21195_(MobEffect effect) { return effects.remove(effect) != null; }
    public MobEffectInstance getEffect(MobEffect effect) { return effects.get(effect); }

    public ItemStack m_21205_() { return mainHand; }
    /**
     * The hand is ignored, so an off-hand stack also lands in the main hand, unlike the game.
     */
    public void setItemInHand(InteractionHand hand, ItemStack stack) { mainHand = stack; }
    public void m_21011_(InteractionHand hand, boolean updateSelf) { swinging = true; }

    public void setYHeadRot(float rot) { yHeadRot = rot; }
    public void m_5616_(float rot) { setYHeadRot(rot); }
    public void m_5618_(float rot) { yBodyRot = rot; }

    /** Movement, then the effects count down; a dead body is removed 20 ticks after death. */
    @Override public void tick() {
        yBodyRotO = yBodyRot;
        super.tick();
        effects.values().removeIf(e -> !e.tick());
        if (health <= 0 && ++deathTime >= 20) discard();
    }

    @Override public void syncFrom(Entity server, boolean rotation) {
        super.syncFrom(server, rotation);
        LivingEntity s = (LivingEntity) server;
        health = s.health;
        if (rotation) {
            yHeadRot = s.yHeadRot;
            yBodyRotO = yBodyRot;
            yBodyRot = s.yBodyRot;
        }
    }
}
