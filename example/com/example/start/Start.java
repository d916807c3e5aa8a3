/*
 * Drives the mod end to end without a real game. Loading the class runs the mod loader. Each Start
 * then builds a fresh server level with a stone floor, a wall, an armed sneaking Killer, a Mob two
 * blocks ahead of him and a second player, and joins the in-process client as the Killer. tick
 * advances the server, then the client, then one render frame. run, client, head and barsAndFlash
 * read what a tick left behind in the level's played list, the channel's sent list and the
 * client's last frame. The sent list is static and only grows across worlds, so everything here
 * counts from its size before a step, never from zero.
 */
package com.example.start;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.example.downedmod.DownedHandler;
import com.example.downedmod.FinisherHook;
import com.example.finisher.FinisherMod;
import com.example.finisher.ModNetwork;

import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Vector3f;

/**
 * The start: the host's part that Forge and the game play, and no more. It loads the mod, builds a
 * small world (a stone floor, a sneaking killer with an iron sword, a mob two blocks ahead of him,
 * a second player) and runs the jobs of ../shared/jobs.md tick by tick, printing what happens.
 */
public final class Start {
    /**
     * Runs once, when the class is initialised, so the mod and both libraries are loaded before
     * any world is built; main prints the returned lines for J1, and the tests only read what
     * loading filled in.
     */
    public static final List<String> LOADED = ModLoader.load(Dist.CLIENT,
        "com.example.finisher", "com.example.downedmod", "dev.kosmx.playerAnim.minecraftApi");
    /**
     * Key under which the client keeps the finisher's animation layer in a player's associated
     * data; layer() looks the layer up with it.
     */
    public static final ResourceLocation LAYER = new ResourceLocation("finisher", "finisher");
    /**
     * Two items known only by their registry ids; J3 expects a finisher to start with the machete
     * but be refused with the othermod hook, just as with a stick.
     */
    public static final Item MACHETE = new Item(), UNLISTED = new Item();
    static {
        ForgeRegistries.ITEMS.register("slasherpack:hockey_machete", MACHETE);
        ForgeRegistries.ITEMS.register("othermod:hook", UNLISTED);
    }

    /**
     * Fields initialise top to bottom, so level exists before the spawn calls below add to it. The
     * Killer stands on block (0, 0), the Mob on (0, 2) and Steve on (2, 0): the Mob is two blocks
     * along +z, Steve two along +x.
     */
    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = new ServerLevel(server);
    public final ServerPlayer killer = spawn(new ServerPlayer(level, "Killer"), 0, 0);
    public final Mob mob = spawn(new Mob(level), 0, 2);
    public final ServerPlayer other = spawn(new ServerPlayer(level, "Steve"), 2, 0);
    public final Minecraft mc = Minecraft.getInstance();
    /**
     * Health change of the last attack made through attack(), printed beside each refusal case.
     */
    private String note = "";

    /** The world, with a wall 3.5 blocks to the Killer's left; the client joins as the Killer. */
    public Start() {
        // Lays one stone layer at y 63 for x and z from -8 to 8, so feet rest at 64; only in
        // column x -3 with z from -2 to 5 does the bound rise to 67, raising a wall three blocks
        // above the floor beside the spawn points.
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                for (int y = 63; y < (x == -3 && z > -3 && z < 6 ? 67 : 64); y++) {
                    level.setBlockAndUpdate(new BlockPos(x, y, z), Blocks.STONE.m_49966_());
                }
            }
        }
        // The client always starts as the Killer; J4 and some tests rejoin as Steve when the
        // victim's view is wanted.
        arm(killer);
        mc.join(killer);
    }

    /**
     * Gives p both conditions the opening attack needs to start a finisher, sneaking and an iron
     * sword in the main hand; J3 takes them away one at a time to see each refusal.
     */
    public static void arm(ServerPlayer p) {
        p.setShiftKeyDown(true);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_SWORD));
    }

    /**
     * The +0.5 aims at the centre of block column (x, z) and 64 is the top of the floor laid at y
     * 63. Returning e lets the call sit in a field initialiser.
     */
    public <T extends Entity> T spawn(T e, double x, double z) {
        e.m_6021_(x + 0.5, 64, z + 0.5);
        level.addFreshEntity(e);
        return e;
    }

    /** Game ticks: each the server's tick, then the client's tick and a frame. */
    public void tick(int n) {
        // The render at partial tick 0.5 is the frame that client, head and barsAndFlash read
        // afterwards, so a value they report always belongs to the last full tick.
        for (int i = 0; i < n; i++) {
            server.tickServer();
            mc.tick();
            mc.render(0.5f);
        }
    }

    /**
     * Ticks the finisher on from its first tick, printing at each tick what the level played, the
     * packets sent, the victim's health and removal, and the victim's place at the given ticks.
     */
    public void run(LivingEntity victim, int from, int to, int... at) {
        String name = victim.m_7755_().getString();
        for (int t = from; t < to; t++) {
            // Sizes taken before the tick, so the sublists after it hold only what was played and
            // sent during this one tick.
            int played = level.played.size(), sent = ModNetwork.CHANNEL.sent.size();
            float health = victim.getHealth();
            boolean removed = victim.m_213877_();
            tick(1);
            List<String> what = new ArrayList<>();
            for (Level.Played p : level.played.subList(played, level.played.size())) {
                // Repeats within a tick arrive as one entry with a count, e.g. count 3 prints "
                // x3"; a single entry prints bare.
                what.add(p.what() + (p.count() > 1 ? " x" + p.count() : ""));
            }
            ModNetwork.CHANNEL.sent.subList(sent, ModNetwork.CHANNEL.sent.size()).forEach(s -> what.add("packet " + s));
            if (victim.getHealth() != health) what.add(String.format("health %.2f -> %.2f", health, victim.getHealth()));
            if (victim.m_213877_() != removed) what.add("body removed");
            // A tick prints when anything changed, or when t is one of the at ticks even if
            // nothing did; t runs from from up to, but not including, to.
            boolean show = !what.isEmpty();
            for (int a : at) show |= a == t;
            if (show) say("t %2d  %s at %s %s  %s", t, name, victim.m_20182_(), victim.m_20089_(), String.join("; ", what));
            // The client line needs a client level, because client() and the helpers it calls look
            // entities up in it.
            for (int a : at) if (a == t && mc.level != null) say("      client: %s", client(victim));
        }
    }

    /** What the client showed in its last frame. */
    public String client(LivingEntity victim) {
        // Only players get a layer line: for the Mob layer() gives null and it is skipped. A
        // running fade adds its length, its eased progress and the animation fading out under it.
        StringBuilder b = new StringBuilder();
        for (Entity e : List.of(killer, victim)) {
            ModifierLayer<?> l = layer(e);
            if (l != null) {
                b.append(String.format("%s's layer %s%s; ", e.m_7755_().getString(), l.getAnimation(),
                    l.getFade() == null ? "" : String.format(" (%d-tick fade %.2f from %s)",
                        l.getFade().getLength(), l.fadeProgress(), l.getFadingOut())));
            }
        }
        if (head(victim) != null) b.append("victim's head ").append(head(victim)).append(" from its feet; ");
        // The rest lists camera mode and placement, roll and fov, the player's own rotation, the
        // HUD parts drawn, the letterbox height against the GUI height and the flash alpha, 0 when
        // no flash was drawn.
        int[] bars = barsAndFlash();
        return b + String.format("%s camera at %s yaw %.1f pitch %.1f roll %.1f fov %.1f; player yaw %.0f pitch %.0f; "
            + "HUD drawn %s; bars %d px of %d; flash alpha %d", mc.options.getCameraType(), mc.camera.getPosition(),
            mc.camera.getYRot(), mc.camera.getXRot(), mc.roll, mc.fov, mc.player.getYRot(), mc.player.getXRot(),
            mc.drawnHud, bars[0], mc.gui.guiHeight(), bars[1]);
    }

    /** The player's finisher animation layer on the client, or null when it is no client player. */
    public ModifierLayer<?> layer(Entity player) {
        // Takes the client's entity with the same id, not the server object passed in; a
        // non-player such as the Mob fails the pattern and yields null.
        return mc.level.getEntity(player.getId()) instanceof AbstractClientPlayer p
            ? (ModifierLayer<?>) PlayerAnimationAccess.getPlayerAssociatedData(p).get(LAYER) : null;
    }

    /** Where the last frame put the victim's head, from its feet, or null when it was not drawn. */
    public Vec3 head(LivingEntity victim) {
        // mc.heads maps entity id to where the frame put the head; subtracting the client entity's
        // position at the same partial tick 0.5 gives an offset from the feet, e.g. 1.56 up and
        // 0.39 toward -z when the victim is toppled.
        Vector3f h = mc.heads.get(victim.getId());
        return h == null ? null : new Vec3(h.x, h.y, h.z).subtract(mc.level.getEntity(victim.getId()).getPosition(0.5f));
    }

    /** The last frame's letterbox bar height and red flash alpha. */
    public int[] barsAndFlash() {
        // Scans every fill of the last frame and keeps the last match. An opaque black fill
        // starting at y 0 is the top bar, and its lower edge y2 is its height. Any fill whose RGB
        // is 0x8A0000 is the flash, with alpha the top byte, e.g. 0x408A0000 gives 64. Both stay 0
        // when nothing matched.
        int[] r = new int[2];
        for (GuiGraphics.Fill f : mc.gui.fills) {
            if (f.y1() == 0 && f.argb() == 0xFF000000) r[0] = f.y2();
            if ((f.argb() & 0xFFFFFF) == 0x8A0000) r[1] = f.argb() >>> 24;
        }
        return r;
    }

    /**
     * Goes through String.format, so the %n in each heading becomes a line break.
     */
    public static void say(String format, Object... args) { System.out.println(String.format(format, args)); }

    public static void main(String[] args) {
        say("== J1 loading the mod ==");
        LOADED.forEach(line -> say("  %s", line));
        // Loading alone fills the hook slot the downed mod reads; no world exists yet.
        say("  FinisherHook.INSTANCE[0] filled: %s", FinisherHook.INSTANCE[0] != null);

        say("%n== J2 finisher on a mob ==");
        Start s = new Start();
        // Attacks directly rather than through attack(), so a started finisher shows as unchanged
        // health and isBeingFinished true.
        s.killer.attack(s.mob);
        say("sneaking Killer with an iron sword attacks the Zombie 2 blocks ahead: health %.1f, being finished: %s",
            s.mob.getHealth(), FinisherMod.isBeingFinished(s.mob));
        // Tick 0 alone first, so the Killer's effects and yaw and the Mob's gravity and AI are
        // printed right after the start; the next run continues from t 1 to t 85.
        s.run(s.mob, 0, 1, 0);
        say("  Killer: %s, %s, yaw %.0f; Zombie: no gravity %s, no AI %s", s.killer.getEffect(MobEffects.f_19597_),
            s.killer.getEffect(MobEffects.f_19603_), s.killer.getYRot(), s.mob.isNoGravity(), s.mob.isNoAi());
        s.run(s.mob, 1, 86, 3, 5, 13, 20, 27, 40, 46, 48, 60, 61, 62, 80, 84, 85);
        say("  at the end: Killer slowness %s, jump boost %s", s.killer.getEffect(MobEffects.f_19597_),
            s.killer.getEffect(MobEffects.f_19603_));

        say("%n== J3 the rules that refuse a finisher ==");
        refusals();

        say("%n== J4 finisher on a downed player, through FinisherHook ==");
        s = new Start();
        // Steve is downed and the client rejoins as him before the tick, so the downed pose is
        // applied and the frames show the victim's own view.
        DownedHandler.setDowned(s.other, true);
        s.mc.join(s.other);
        s.tick(1);
        say("the client plays Steve. Steve is downed, pose %s; the downed mod calls FinisherHook.INSTANCE[0].tryStart(Killer, Steve): %s",
            s.other.m_20089_(), FinisherHook.INSTANCE[0].tryStart(s.killer, s.other));
        say("  isBeingFinished(Steve): %s", FinisherHook.INSTANCE[0].isBeingFinished(s.other));
        s.run(s.other, 0, 2, 0, 1);
        say("  Steve: pose %s, %s", s.other.m_20089_(), s.other.getEffect(MobEffects.f_19597_));
        s.run(s.other, 2, 86, 5, 27, 46, 61, 85);
        // FinisherModTest expects one of these drops to be a head item owned by Steve.
        for (Entity e : s.level.entities) {
            if (e instanceof ItemEntity drop) say("  dropped %s at %s", drop.getItem(), drop.m_20182_());
        }
        say("  isBeingFinished(Steve): %s", FinisherHook.INSTANCE[0].isBeingFinished(s.other));

        say("%n== J5 abort: the killer dies midway ==");
        s = new Start();
        s.killer.attack(s.mob);
        // Runs up to t 10, then kills the Killer between ticks, so the abort shows at t 11.
        s.run(s.mob, 0, 11, 10);
        s.killer.m_6469_(s.killer.m_269291_().generic(), 1000);
        say("the Killer dies at t 10 (health %.0f)", s.killer.getHealth());
        s.run(s.mob, 11, 17, 11, 16);
        say("  Zombie: no gravity %s, no AI %s, feet at %.2f (floor 64); Killer effects %s; being finished %s",
            s.mob.isNoGravity(), s.mob.isNoAi(), s.mob.m_20186_(), s.killer.getEffect(MobEffects.f_19597_),
            FinisherMod.isBeingFinished(s.mob));

        say("%n== J6 no suffocation during a finisher ==");
        s = new Start();
        s.killer.attack(s.mob);
        // One tick after the start, in-wall damage to either finisher entity is cancelled while
        // Steve, outside the finisher, and generic damage still take it.
        s.tick(1);
        hurt("in-wall damage to the Killer", s.killer, true);
        hurt("in-wall damage to the Zombie", s.mob, true);
        hurt("in-wall damage to Steve (not in it)", s.other, true);
        hurt("generic damage to the Killer", s.killer, false);
        // Removing the Killer and ticking once aborts the finisher, after which the Zombie takes
        // in-wall damage again.
        s.killer.discard();
        s.tick(1);
        hurt("in-wall damage to the Zombie after the finisher", s.mob, true);
    }

    /**
     * Deals 2 damage of the chosen kind; unchanged health in the printout means it was cancelled.
     */
    private static void hurt(String what, LivingEntity e, boolean inWall) {
        float before = e.getHealth();
        e.m_6469_(inWall ? e.m_269291_().inWall() : e.m_269291_().generic(), 2);
        say("  %-46s health %.0f -> %.0f", what, before, e.getHealth());
    }

    /** Attacks; true when the attack was cancelled, that is, when it started a finisher. */
    public boolean attack(ServerPlayer attacker, LivingEntity victim) {
        // Unchanged health is read as cancelled: the opening attack of a finisher deals no damage,
        // while every refused case in J3 hurts the victim.
        float health = victim.getHealth();
        attacker.attack(victim);
        note = String.format("%s health %.0f -> %.0f", victim.m_7755_().getString(), health, victim.getHealth());
        return victim.getHealth() == health;
    }

    /** Ends every finisher in this world: all its entities are removed and the next tick aborts them. */
    public void end() {
        // Discards every entity, players included, so the next tick aborts whatever finisher this
        // world still holds; refusals and the tests' @AfterEach call it before the next world
        // matters.
        level.entities.forEach(Entity::discard);
        tick(1);
    }

    /** The J3 cases, each on a fresh world: the cause, and whether the finisher started. */
    public static Map<String, Boolean> refusals() {
        // LinkedHashMap keeps the printed and returned order the insertion order. Each case
        // answers whether the finisher started; cases joined with && make their second attempt
        // only when the first one started.
        Map<String, Predicate<Start>> cases = new LinkedHashMap<>();
        cases.put("killer not sneaking", s -> {
            s.killer.setShiftKeyDown(false);
            return s.attack(s.killer, s.mob);
        });
        cases.put("killer holds nothing", s -> s.with(ItemStack.EMPTY));
        cases.put("killer holds a stick", s -> s.with(new ItemStack(Items.STICK)));
        cases.put("killer holds othermod:hook (unlisted)", s -> s.with(new ItemStack(UNLISTED)));
        cases.put("killer holds slasherpack:hockey_machete", s -> s.with(new ItemStack(MACHETE)));
        // The Killer stands at z 0.5, so z 5.0 puts the Mob 4.5 blocks away and z 4.5 in the next
        // case exactly 4.0; J3 expects 4.0 to start and 4.5 to be refused.
        cases.put("victim 4.5 blocks away", s -> {
            s.mob.m_6021_(0.5, 64, 5.0);
            return s.attack(s.killer, s.mob);
        });
        cases.put("victim exactly 4 blocks away", s -> {
            s.mob.m_6021_(0.5, 64, 4.5);
            return s.attack(s.killer, s.mob);
        });
        cases.put("killer downed", s -> {
            DownedHandler.setDowned(s.killer, true);
            return s.attack(s.killer, s.mob);
        });
        // The first attack must start a finisher; the second, on a fresh Mob two blocks along -x,
        // then tells whether a second one started, which J3 expects not.
        cases.put("killer already finishing the Zombie", s ->
            s.attack(s.killer, s.mob) && s.attack(s.killer, s.spawn(new Mob(s.level), -2, 0)));
        cases.put("killer himself being finished by Steve", s -> {
            arm(s.other);
            // Steve, armed, starts a finisher on the Killer through the hook; only then is the
            // Killer's own attack tried.
            return FinisherHook.INSTANCE[0].tryStart(s.other, s.killer) && s.attack(s.killer, s.mob);
        });
        cases.put("victim already being finished by Steve", s -> {
            arm(s.other);
            return s.attack(s.other, s.mob) && s.attack(s.killer, s.mob);
        });
        cases.put("victim is the killer (through the hook)", s -> FinisherHook.INSTANCE[0].tryStart(s.killer, s.killer));
        cases.put("victim is a player (Steve)", s -> s.attack(s.killer, s.other));
        Map<String, Boolean> started = new LinkedHashMap<>();
        // Each case gets a fresh world and ends it before the next, so a finisher left running
        // cannot refuse the following case.
        cases.forEach((cause, c) -> {
            Start s = new Start();
            boolean on = c.test(s);
            started.put(cause, on);
            say("  %-42s %s  %s", cause, on ? "STARTED" : "refused", s.note);
            s.end();
        });
        return started;
    }

    /**
     * Keeps the Killer sneaking, so the held item is the only condition changed.
     */
    private boolean with(ItemStack stack) {
        killer.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return attack(killer, mob);
    }
}
