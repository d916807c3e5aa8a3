/*
 * Each sound here is a plain named record that is never registered, unlike the game, which
 * registers its sound events.
 */
package net.minecraft.sounds;

/** Stand-in for the game's SoundEvents (stubs/, not the game): the sounds the mod plays. */
public final class SoundEvents {
    private SoundEvents() {}

    public static final SoundEvent f_11678_ = new SoundEvent("item.armor.equip_leather");
    public static final SoundEvent f_11688_ = new SoundEvent("item.axe.strip");
    public static final SoundEvent f_11913_ = new SoundEvent("entity.generic.explode");
    public static final SoundEvent f_12313_ = new SoundEvent("entity.player.attack.crit");
    public static final SoundEvent f_12314_ = new SoundEvent("entity.player.attack.knockback");
    public static final SoundEvent f_12315_ = new SoundEvent("entity.player.attack.nodamage");
    public static final SoundEvent f_12316_ = new SoundEvent("entity.player.attack.strong");
    public static final SoundEvent f_12319_ = new SoundEvent("entity.player.big_fall");
    public static final SoundEvent f_12320_ = new SoundEvent("entity.player.breath");
    public static final SoundEvent f_12323_ = new SoundEvent("entity.player.hurt");
}
