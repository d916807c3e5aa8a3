/*
 * Runs a scripted two-blow finisher between a server player and a living target. tryStart, reached
 * from the attack handler or through the FinisherHook set up in the constructor, adds a Task to
 * the shared TASKS list. The server tick handler then advances every Task once per tick and
 * removes each one whose tick returns true. A Task follows a fixed timeline: start on its first
 * tick, then every tick it moves the victim's neck point through grab, pause, lift and hold, plays
 * cues at set ticks, strikes at HIT_1 and HIT_2, and runs an aftermath until TOTAL. Client poses,
 * animations and camera go out through ModNetwork, and PoseFix.HELD is kept in step with the grip.
 */
package com.example.finisher;

import com.example.downedmod.DownedHandler;
import com.example.downedmod.FinisherHook;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Vector3f;

/**
 * Neck-grab finisher: a sneaking killer with a finisher weapon grabs the
 * victim, lifts them by the neck, lands a first blow and then a lethal one
 * that throws the body away.
 */
@Mod(FinisherMod.MODID)
public class FinisherMod {
    public static final String MODID = "finisher";

    // Timeline (ticks, 20 = 1s).
    public static final int GRAB_END   = 6;
    /**
     * hold compares Task.t against these bounds: ticks 0..5 move the neck down to the ground
     * point, 6..13 pause there and 14..27 lift. hold's phase branches only work while the order
     * GRAB_END < LIFT_START < LIFT_END < HIT_1 < HIT_2 holds.
     */
    public static final int LIFT_START = 14;
    public static final int LIFT_END   = 28;
    public static final int HIT_1      = 46;   // first blow
    public static final int HIT_2      = 61;   // lethal blow + throw
    public static final int AFTERMATH  = 25;
    /**
     * 61 + 25 = 86 ticks; after the lethal blow the Task keeps counting until t reaches this.
     */
    public static final int TOTAL      = HIT_2 + AFTERMATH;

    /**
     * Distances in blocks used by hold. The held neck sits LIFT_HEIGHT plus the neck height above
     * groundY, HOLD_DISTANCE ahead of the killer and HOLD_SIDE to the side. The ground point uses
     * GROUND_DISTANCE and half of HOLD_SIDE.
     */
    private static final double LIFT_HEIGHT   = 0.6;
    private static final double HOLD_DISTANCE = 0.65;
    private static final double HOLD_SIDE     = 0.25;
    private static final double GROUND_DISTANCE = 0.95;
    /**
     * Launch velocity set in kill: the horizontal part follows the killer's facing scaled by
     * THROW_STRENGTH, and the vertical part is THROW_UP.
     */
    private static final double THROW_STRENGTH  = 0.8;
    private static final double THROW_UP        = 0.45;

    private static final boolean CINEMATIC_CAMERA = true;
    private static final boolean PLAYERS_ONLY_WHEN_DOWNED = true;

    /**
     * Read and changed by the event handlers and the server tick. Entries are matched by identity,
     * and a Task leaves the list only when its tick returns true.
     */
    private static final List<Task> TASKS = new ArrayList<>();

    public FinisherMod() {
        MinecraftForge.EVENT_BUS.register(this);
        ModNetwork.init();
        // Puts this mod's logic into the shared hook slot so the downed-handling code can query
        // and start finishers. ModNetwork.init runs just before it, so the packets are registered
        // before any Task sends.
        FinisherHook.INSTANCE[0] = new FinisherHook() {
            @Override public boolean isBeingFinished(LivingEntity e) { return FinisherMod.isBeingFinished(e); }
            @Override public boolean tryStart(ServerPlayer killer, LivingEntity victim) {
                return FinisherMod.tryStart(killer, victim);
            }
        };
    }

    // ---- Helpers --------------------------------------------------------------

    private static final Set<String> FINISHER_WEAPONS = Set.of(
        "slasherpack:hockey_machete", "slasherpack:phantom_knife",
        "slasherpack:shadow_tentacle", "slasherpack:stalker_knife"
    );
    /**
     * After the m_41619_ check, any SwordItem qualifies. Other items need a registry id listed in
     * FINISHER_WEAPONS, and a null id gives false.
     */
    public static boolean isFinisherWeapon(ItemStack s) {
        if (s.m_41619_()) return false;
        if (s.m_41720_() instanceof SwordItem) return true;
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(s.m_41720_());
        return id != null && FINISHER_WEAPONS.contains(id.toString());
    }
    /**
     * Scans victims only, so a killer in the middle of a finisher gets false here.
     */
    public static boolean isBeingFinished(LivingEntity e) {
        for (Task t : TASKS) if (t.victim == e) return true;
        return false;
    }
    /**
     * Starts a finisher if neither side is already part of one, the killer is
     * sneaking with a finisher weapon within 4 blocks and is not downed.
     */
    public static boolean tryStart(ServerPlayer killer, LivingEntity victim) {
        if (victim == killer) return false;
        // Refuses if the victim is already held, the killer already runs a finisher, or the killer
        // is itself someone's victim.
        for (Task t : TASKS) {
            if (t.victim == victim || t.killer == killer || t.victim == killer) return false;
        }
        if (!killer.m_6144_()) return false;
        if (!isFinisherWeapon(killer.m_21205_())) return false;
        // A distance of exactly 4.0 still passes.
        if (victim.m_20270_(killer) > 4.0f) return false;
        if (DownedHandler.isDowned(killer)) return false;
        // Nothing happens until the next server tick end, when the Task's t == 0 step calls start.
        TASKS.add(new Task(killer, victim));
        return true;
    }

    /**
     * Scales the f_20378_ value of the STANDING dimensions by 0.80, so a victim who is lying down
     * still gets a standing neck height. For example, 1.8 gives 1.44.
     */
    public static float neckHeight(Entity e) {
        return e.m_6972_(Pose.STANDING).f_20378_ * 0.80f;
    }

    @SubscribeEvent
    public void onAttack(LivingAttackEvent e) {
        LivingEntity victim = e.getEntity();
        if (victim.m_9236_().f_46443_) return;
        // Cancel this damage type for anyone taking part in a finisher.
        if (e.getSource().m_276093_(DamageTypes.f_268612_)) {
            // This damage type is cancelled for both the killer and the victim of any Task. Other
            // entities fall through to the return without starting anything.
            for (Task t : TASKS) {
                if (t.victim == victim || t.killer == victim) {
                    e.setCanceled(true);
                    return;
                }
            }
            return;
        }
        // When tryStart succeeds, the attack that triggered it is cancelled, so the opening blow
        // deals no damage.
        if (e.getSource().m_7639_() instanceof ServerPlayer killer) {
            // Player victims are never started from an attack.
            if (victim instanceof ServerPlayer) return;
            if (tryStart(killer, victim)) e.setCanceled(true);
            return;
        }
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent e) {
        // Only the END phase advances tasks, so each Task ticks exactly once per server tick.
        if (e.phase != TickEvent.Phase.END) return;
        TASKS.removeIf(Task::tick);
    }

    // ---- Easing curves --------------------------------------------------------

    private static double easeOutBack(double x) {
        // At x=0 this gives 1 - 2.70158 + 1.70158 = 0, and at x=1 it gives 1. In between it rises
        // above 1, for example about 1.10 at x=0.6, which causes the lift overshoot.
        double c1 = 1.70158; double c3 = c1 + 1;
        return 1 + c3 * Math.pow(x - 1, 3) + c1 * Math.pow(x - 1, 2);
    }
    private static double smooth(double x) {
        // Clamps to [0,1] and then applies 3x² − 2x³: 0 maps to 0, 0.5 to 0.5 and 1 to 1, with
        // zero slope at both ends.
        x = Math.max(0, Math.min(1, x));
        return x * x * (3 - 2 * x);
    }
    private static Vec3 lerp(Vec3 a, Vec3 b, double f) {
        return a.m_82549_(b.m_82546_(a).m_82490_(f));
    }

    // ---- Task -----------------------------------------------------------------

    private static class Task {
        final ServerPlayer killer;
        final LivingEntity victim;
        /**
         * Fixed at construction, before start changes anything. hold uses it both for the held
         * neck target and to turn the neck point into a feet position.
         */
        final float neckH;
        /**
         * Set in start from the victim's pose. A lying victim's neck starts 0.25 above its feet,
         * the grab eases with smooth instead of n², and the GRAB_END grip cues are skipped.
         */
        boolean lying;
        Vec3 neckStart;
        /**
         * The killer's Y at start. The ground point, the held point and cleanup's floor check are
         * all measured from it.
         */
        double groundY;
        /**
         * Degrees, from killer toward victim, fixed in start. hold, kill and every packet use this
         * same value.
         */
        float yaw;
        /**
         * Set to 0.25 by the first blow and multiplied by 0.6 at the end of each tick, so the
         * following holds see 0.15, then 0.09, then 0.054.
         */
        double recoil = 0;
        /**
         * Set by kill. From then on only aftermath runs, and a dead or removed victim no longer
         * counts as broken.
         */
        boolean dead = false;
        int t = 0;

        Task(ServerPlayer killer, LivingEntity victim) {
            this.killer = killer;
            this.victim = victim;
            this.neckH = FinisherMod.neckHeight(victim);
        }

        /** @return true when finished and should be removed. */
        boolean tick() {
            // Aborts if the killer fails the m_6084_ or m_9232_ checks or the two entities are in
            // different levels. Before the kill it also aborts when the victim fails its checks.
            final boolean broken = !killer.m_6084_() || killer.m_9232_()
                || victim.m_9236_() != killer.m_9236_()
                || (!dead && (!victim.m_6084_() || victim.m_213877_()));
            if (broken) { abort(); return true; }

            final ServerLevel level = (ServerLevel) victim.m_9236_();

            // kill sets dead at t=61 and t becomes 62, so this branch runs 24 more ticks until t
            // reaches 86 and cleanup runs.
            if (dead) {
                aftermath(level);
                t++;
                if (t >= TOTAL) { cleanup(); return true; }
                return false;
            }

            // start has to run before the first hold, because hold reads the yaw, groundY and
            // neckStart that start sets.
            if (t == 0) start(level);
            hold(level);

            // Grip
            if (t == GRAB_END && !lying) {
                level.m_5594_(null, victim.m_20183_(),
                    SoundEvents.f_12319_, SoundSource.PLAYERS, 1.2f, 0.7f);
                level.m_5594_(null, victim.m_20183_(),
                    SoundEvents.f_12314_, SoundSource.PLAYERS, 0.9f, 0.6f);
                // The dust uses the block under the killer and is placed at groundY, not at the
                // victim's current height.
                BlockState below = level.m_8055_(killer.m_20183_().m_7495_());
                if (!below.m_60795_()) {
                    level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, below),
                        victim.m_20185_(), groundY + 0.1, victim.m_20189_(), 30, 0.5, 0.05, 0.5, 0.15);
                }
            }
            // Heave-ho
            if (t == LIFT_START) {
                level.m_5594_(null, victim.m_20183_(),
                    SoundEvents.f_11678_, SoundSource.PLAYERS, 1.0f, 0.6f);
                level.m_5594_(null, victim.m_20183_(),
                    SoundEvents.f_12323_, SoundSource.PLAYERS, 0.5f, 0.6f);
            }
            // Struggle sounds while held before the first blow.
            if (t > LIFT_END && t < HIT_1 && t % 9 == 0) {
                level.m_5594_(null, victim.m_20183_(),
                    SoundEvents.f_12320_, SoundSource.PLAYERS, 0.5f,
                    0.6f + level.f_46441_.m_188501_() * 0.2f);
            }
            // Wind-up shortly before each blow
            if (t == 41 || t == 56) {
                // Exactly 5 ticks before HIT_1 (46) and HIT_2 (61); change these together with
                // those constants.
                level.m_5594_(null, killer.m_20183_(),
                    SoundEvents.f_12315_, SoundSource.PLAYERS, 0.8f, 0.6f);
            }

            if (t == HIT_1) hit(level, false);
            // hit runs before kill, so its effects appear at the held position before the throw
            // moves the body.
            if (t == HIT_2) { hit(level, true); kill(level); }

            recoil *= 0.6;
            t++;
            return false;
        }

        private void start(ServerLevel level) {
            final double dx = victim.m_20185_() - killer.m_20185_();
            final double dz = victim.m_20189_() - killer.m_20189_();
            // atan2 measures from +X; subtracting 90 matches hold's forward vector (−sin, cos).
            // For a victim straight along +Z, atan2(1,0) is 90°, so yaw is 0 and forward is (0,1).
            yaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90f;
            groundY = killer.m_20186_();

            final Pose pose = victim.m_20089_();
            lying = pose == Pose.SWIMMING || pose == Pose.SLEEPING
                 || pose == Pose.DYING   || pose == Pose.FALL_FLYING;
            neckStart = victim.m_20182_().m_82520_(0, lying ? 0.25 : neckH, 0);

            // These flags are cleared in kill or, if no kill happens, in cleanup. Keep them
            // paired.
            victim.m_20242_(true);
            if (victim instanceof Mob m) m.m_21557_(true);
            if (victim instanceof Player) PoseFix.HELD.add(victim.m_19879_());

            // Lasts 5 ticks past TOTAL, so the effects cannot run out before cleanup removes them.
            final int dur = TOTAL + 5;
            killer.m_7292_(new MobEffectInstance(MobEffects.f_19597_, dur, 10, false, false));
            killer.m_7292_(new MobEffectInstance(MobEffects.f_19603_, dur, 128, false, false));
            if (victim instanceof ServerPlayer) {
                victim.m_7292_(new MobEffectInstance(MobEffects.f_19597_, dur, 10, false, false));
            }

            level.m_5594_(null, victim.m_20183_(),
                SoundEvents.f_12316_, SoundSource.PLAYERS, 1.0f, 0.5f);

            // The pose mode follows lying, so clients pose the victim to match the grab path
            // chosen here.
            ModNetwork.sendPose(victim, lying ? ModNetwork.POSE_LYING : ModNetwork.POSE_STANDING, yaw);
            ModNetwork.playAnim(victim, "victim_lifted");
            ModNetwork.playAnim(killer, "killer_chop");
            ModNetwork.sendCamera(killer, killer, victim, yaw, TOTAL);
            if (victim instanceof ServerPlayer vp) {
                ModNetwork.sendCamera(vp, killer, victim, yaw, TOTAL);
            }

            killer.f_8906_.m_9774_(killer.m_20185_(), killer.m_20186_(), killer.m_20189_(), yaw, 0);
        }

        private void hold(ServerLevel level) {
            final double rad = Math.toRadians(yaw);
            // Side vector (sx,sz) is perpendicular to forward. With yaw 0, forward is (0,1) and
            // side is (1,0).
            final double fx = -Math.sin(rad), fz = Math.cos(rad);
            final double sx = fz, sz = -fx;

            final Vec3 ground = new Vec3(
                killer.m_20185_() + fx * GROUND_DISTANCE + sx * HOLD_SIDE * 0.5, groundY + 0.25,
                killer.m_20189_() + fz * GROUND_DISTANCE + sz * HOLD_SIDE * 0.5);
            // Recoil pushes the held point further from the killer for a few ticks after the first
            // blow.
            final double dist = HOLD_DISTANCE + recoil;
            final Vec3 held = new Vec3(
                killer.m_20185_() + fx * dist + sx * HOLD_SIDE, groundY + LIFT_HEIGHT + neckH,
                killer.m_20189_() + fz * dist + sz * HOLD_SIDE);

            // Neck position for the current phase: grab down, pause, lift, hold.
            final Vec3 p;
            if (t < GRAB_END) {
                // Uses (t+1)/6 so the very first tick already moves: t=0 gives 1/6 and t=5 gives
                // 1, landing exactly on the ground point.
                final double n = (t + 1) / (double) GRAB_END;
                p = lerp(neckStart, ground, lying ? smooth(n) : n * n);

            } else if (t < LIFT_START) {
                p = ground;                                   // pause on the ground

            } else if (t < LIFT_END) {
                // Uses (t−14+1)/14: t=14 gives 1/14 and t=27 gives 1, so the lift ends exactly at
                // the held point.
                final double n = (t - LIFT_START + 1) / (double) (LIFT_END - LIFT_START);
                final Vec3 seg = lerp(ground, held, smooth(n));
                // Y rides an easeOutBack so the lift overshoots before settling.
                final double ly = ground.f_82480_ + (held.f_82480_ - ground.f_82480_) * easeOutBack(smooth(n) * 0.85 + n * 0.15);
                p = new Vec3(seg.f_82479_, ly, seg.f_82481_);

            } else {
                // Hold; the victim struggles until the first blow.
                final boolean struggling = t < HIT_1;
                // The sway is small: ±0.025 sideways and ±0.02 vertically, and both stop from
                // HIT_1 on.
                final double swivel = struggling ? Math.sin(t * 0.9) * 0.025 : 0.0;
                final double bob    = struggling ? Math.sin(t * 0.45) * 0.02 : 0.0;
                p = held.m_82520_(sx * swivel, bob, sz * swivel);
            }

            // Victim position: feet below the neck point.
            final double hx = p.f_82479_;
            final double hy = p.f_82480_ - neckH;
            final double hz = p.f_82481_;

            // While held, keep the victim in place instead of moving it into blocks.
            double ox = hx, oy = hy, oz = hz;
            // From LIFT_END on, the victim's box is shifted to the target position. If m_45756_
            // fails for that box, the victim keeps its current position for this tick.
            if (t >= LIFT_END) {
                AABB box = victim.m_20191_().m_82386_(ox - victim.m_20185_(), oy - victim.m_20186_(), oz - victim.m_20189_());
                if (!level.m_45756_(victim, box)) {
                    ox = victim.m_20185_(); oy = victim.m_20186_(); oz = victim.m_20189_();
                }
            }
            final float faceYaw = yaw + 180f;
            // Motion is cleared and f_19789_ reset on every tick, so only the positions set here
            // move the victim.
            victim.m_20256_(Vec3.f_82478_);
            victim.f_19789_ = 0;
            // yaw+180 turns the victim to face the killer with pitch −20. Players are moved
            // through their connection, other entities directly along with their body and head
            // yaw.
            if (victim instanceof ServerPlayer sp) {
                sp.f_8906_.m_9774_(ox, oy, oz, faceYaw, -20f);
            } else {
                victim.m_7678_(ox, oy, oz, faceYaw, -20f);
                victim.m_5618_(faceYaw);
                victim.m_5616_(faceYaw);
            }
            victim.f_19864_ = true;
        }

        private void hit(ServerLevel level, boolean lethal) {
            killer.m_21011_(InteractionHand.MAIN_HAND, true);

            // Effects are placed at neck height of the victim's current position.
            final double x = victim.m_20185_(), y = victim.m_20186_() + neckH, z = victim.m_20189_();
            level.m_5594_(null, victim.m_20183_(),
                lethal ? SoundEvents.f_12313_ : SoundEvents.f_12316_,
                SoundSource.PLAYERS, 1.3f, lethal ? 0.7f : 0.9f);
            level.m_5594_(null, victim.m_20183_(),
                SoundEvents.f_11688_, SoundSource.PLAYERS, 1.0f, 0.6f);

            final DustParticleOptions blood = new DustParticleOptions(new Vector3f(0.6f, 0.0f, 0.0f), 1.6f);
            final DustParticleOptions darkBlood = new DustParticleOptions(new Vector3f(0.3f, 0.0f, 0.0f), 2.2f);
            // A lethal blow gives 70 blood and 35 dark particles; a first blow gives 25 and 12.
            final int n = lethal ? 70 : 25;
            level.m_8767_(blood, x, y, z, n, 0.25, 0.25, 0.25, 0.1);
            level.m_8767_(darkBlood, x, y, z, n / 2, 0.15, 0.35, 0.15, 0.05);
            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50330_.m_49966_()),
                x, y, z, lethal ? 40 : 12, 0.2, 0.2, 0.2, 0.15);
            level.m_8767_(ParticleTypes.f_123797_, x, y, z, lethal ? 25 : 10, 0.3, 0.3, 0.3, 0.4);

            if (lethal) {
                level.m_8767_(ParticleTypes.f_123766_, x, y, z, 1, 0, 0, 0, 0);
                level.m_8767_(ParticleTypes.f_123798_, x, y, z, 8, 0.2, 0.2, 0.2, 0.2);
            } else {
                // f_19802_ is reset before the 0.01 damage. Motion is then cleared again so hold
                // keeps control, and recoil starts.
                victim.f_19802_ = 0;
                victim.m_6469_(killer.m_269291_().m_269075_(killer), 0.01f);
                victim.m_20256_(Vec3.f_82478_);
                recoil = 0.25;
            }
        }

        private void kill(ServerLevel level) {
            // Clears start's flags before the 1000 damage and the launch, so the body is free to
            // fly.
            victim.m_20242_(false);
            if (victim instanceof Mob m) m.m_21557_(false);
            PoseFix.HELD.remove(victim.m_19879_());

            victim.f_19802_ = 0;
            victim.m_6469_(killer.m_269291_().m_269075_(killer), 1000f);

            // Player victims get a stack of Items.f_42680_ whose SkullOwner tag holds the victim's
            // name.
            if (victim instanceof Player) {
                ItemStack head = new ItemStack(Items.f_42680_);
                head.m_41784_().m_128359_("SkullOwner", victim.m_7755_().getString());
                victim.m_19983_(head);
            }

            final double rad = Math.toRadians(yaw);
            // The same forward vector as in hold, so the body is thrown straight away from the
            // killer.
            final Vec3 away = new Vec3(-Math.sin(rad), 0, Math.cos(rad));
            victim.m_20334_(away.f_82479_ * THROW_STRENGTH, THROW_UP, away.f_82481_ * THROW_STRENGTH);
            victim.f_19864_ = true;

            level.m_5594_(null, victim.m_20183_(),
                SoundEvents.f_12314_, SoundSource.PLAYERS, 1.2f, 0.7f);
            level.m_5594_(null, victim.m_20183_(),
                SoundEvents.f_11913_, SoundSource.PLAYERS, 0.35f, 1.8f);

            dead = true;
        }

        private void aftermath(ServerLevel level) {
            // Particles stop 10 ticks before TOTAL, or earlier if the victim fails m_213877_.
            if (!victim.m_213877_() && t < TOTAL - 10) {
                level.m_8767_(
                    new DustParticleOptions(new Vector3f(0.55f, 0.0f, 0.0f), 1.3f),
                    victim.m_20185_(), victim.m_20186_() + victim.m_20206_() * 0.6, victim.m_20189_(),
                    4, 0.12, 0.12, 0.12, 0.01);
            }
        }

        private void abort() {
            // Sends empty animation names, POSE_STOP and a zero-duration camera. A camera packet
            // goes only to players that pass the m_9232_ check.
            ModNetwork.playAnim(killer, "");
            ModNetwork.playAnim(victim, "");
            ModNetwork.sendPose(victim, ModNetwork.POSE_STOP, yaw);
            if (!killer.m_9232_()) ModNetwork.sendCamera(killer, killer, victim, yaw, 0);
            if (victim instanceof ServerPlayer vp && !vp.m_9232_()) {
                ModNetwork.sendCamera(vp, killer, victim, yaw, 0);
            }
            cleanup();
        }

        private void cleanup() {
            // Reached without a kill only on abort, so start's flags are cleared here. A victim
            // below groundY is moved back up to it.
            if (!dead) {
                victim.m_20242_(false);
                if (victim instanceof Mob m) m.m_21557_(false);
                if (victim.m_20186_() < groundY) {
                    victim.m_6021_(victim.m_20185_(), groundY, victim.m_20189_());
                }
            }
            // Removed on both paths, since abort never calls kill.
            PoseFix.HELD.remove(victim.m_19879_());
            killer.m_21195_(MobEffects.f_19597_);
            killer.m_21195_(MobEffects.f_19603_);
            if (victim instanceof ServerPlayer vp) vp.m_21195_(MobEffects.f_19597_);
        }
    }
}
