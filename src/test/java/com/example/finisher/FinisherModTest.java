/*
 * Checks the server side of the finisher through a Start world: loading, the timeline on a Mob,
 * the J3 refusals, the hook path for a downed player, the aborts and in-wall damage. Packets are
 * checked by slicing the shared sent list from its size before the step, and every tick count
 * below is counted from the attack at t 0, so N ticks reach t N-1.
 */
package com.example.finisher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import com.example.downedmod.DownedHandler;
import com.example.downedmod.FinisherHook;
import com.example.start.Start;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.network.simple.SimpleChannel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The server-side jobs J1 to J6, through the mod as the start loads it. */
class FinisherModTest {
    final Start s = new Start();

    @AfterEach
    void end() { s.end(); }

    /**
     * Messages sent since index from, in send order, without their recipients.
     */
    List<Object> sentSince(int from) {
        return ModNetwork.CHANNEL.sent.subList(from, ModNetwork.CHANNEL.sent.size()).stream().map(SimpleChannel.Sent::message).toList();
    }

    @Test
    void loadingFillsTheHookAndRegistersThePacketsOnce() {
        assertNotNull(FinisherHook.INSTANCE[0]);
        MinecraftForge.EVENT_BUS.unregister(new FinisherMod()); // a second registration would throw
    }

    @Test
    void finisherOnAMob() {
        int sent = ModNetwork.CHANNEL.sent.size();
        // A cancelled attack leaves health unchanged, which attack() reports as true.
        assertTrue(s.attack(s.killer, s.mob), "the opening attack deals no damage");
        s.tick(6);
        // Within t 0 to 5 the mod sends one pose packet, two animation packets and one camera
        // packet, in that order.
        assertEquals(List.of(ModNetwork.PosePacket.class, ModNetwork.AnimPacket.class, ModNetwork.AnimPacket.class,
            ModNetwork.CameraPacket.class), sentSince(sent).stream().map(Object::getClass).toList());
        // The neck lands 0.25 above the floor at 64.25 and sits 1.56 above the feet, so the feet
        // end at 62.69, inside the floor.
        assertEquals(64.25 - 1.56, s.mob.m_20186_(), 1e-4, "pulled down: neck 0.25 above the floor");
        assertTrue(s.mob.isNoGravity() && s.mob.isNoAi());
        assertEquals(10, s.killer.getEffect(MobEffects.f_19597_).getAmplifier());
        assertEquals(128, s.killer.getEffect(MobEffects.f_19603_).getAmplifier());
        double peak = 0;
        // Ticks t 6 to 27 one by one to catch the lift's highest point, which must pass 64.7
        // before the Mob settles 0.6 above the floor.
        for (int t = 6; t < 28; t++) {
            s.tick(1);
            peak = Math.max(peak, s.mob.m_20186_());
        }
        assertEquals(64.6, s.mob.m_20186_(), 1e-4, "held: feet 0.6 above the floor");
        assertTrue(peak > 64.7, "the lift overshoots");
        // 19 more ticks reach t 46, the first blow, leaving 19.99 health; 15 more reach t 61, the
        // lethal one.
        s.tick(19);
        assertEquals(19.99f, s.mob.getHealth(), 1e-4, "first blow at t 46");
        s.tick(15);
        assertFalse(s.mob.isAlive(), "lethal blow at t 61");
        // The body's z one tick after death: the Killer faces +z, so the throw carries it more
        // than half a block that way.
        double z = s.mob.m_20189_();
        s.tick(1);
        assertTrue(s.mob.m_20189_() > z + 0.5, "the body is thrown along the killer's facing");
        // 23 more ticks make 86 in all, after which the Killer's slowness is gone and the Mob is
        // no longer held.
        s.tick(23);
        assertNull(s.killer.getEffect(MobEffects.f_19597_));
        assertFalse(FinisherMod.isBeingFinished(s.mob));
    }

    @Test
    void refusals() {
        Map<String, Boolean> started = Start.refusals();
        // Thirteen cases, of which only the exact 4-block reach and the machete start a finisher.
        assertEquals(13, started.size());
        started.forEach((cause, on) -> assertEquals(cause.equals("victim exactly 4 blocks away")
            || cause.equals("killer holds slasherpack:hockey_machete"), on, cause));
    }

    @Test
    void finisherOnADownedPlayerThroughTheHook() {
        DownedHandler.setDowned(s.other, true);
        // One tick lets the downed handler lay Steve down before the hook is tried.
        s.tick(1);
        assertEquals(Pose.SWIMMING, s.other.m_20089_());
        int sent = ModNetwork.CHANNEL.sent.size();
        assertTrue(FinisherHook.INSTANCE[0].tryStart(s.killer, s.other));
        s.tick(2);
        assertTrue(FinisherHook.INSTANCE[0].isBeingFinished(s.other));
        // Two ticks after the start Steve is still downed yet held standing, slowed, and sent a
        // camera packet addressed to him alone.
        assertEquals(Pose.STANDING, s.other.m_20089_(), "kept standing while held");
        assertNotNull(s.other.getEffect(MobEffects.f_19597_));
        assertTrue(ModNetwork.CHANNEL.sent.subList(sent, ModNetwork.CHANNEL.sent.size()).stream().anyMatch(
            x -> x.message() instanceof ModNetwork.CameraPacket && x.to().equals(List.of(s.other))));
        // 84 more ticks make 86 after the start: Steve is dead and a head item owned by him lies
        // in the level.
        s.tick(84);
        assertFalse(s.other.isAlive());
        ItemEntity head = (ItemEntity) s.level.entities.stream().filter(ItemEntity.class::isInstance).findFirst().orElseThrow();
        assertEquals("Steve", head.getItem().getTag().getString("SkullOwner"));
        assertFalse(FinisherHook.INSTANCE[0].isBeingFinished(s.other));
    }

    @Test
    void abortsUndoTheFinisher() {
        // Map.of gives no fixed order, so each cause builds and ends its own world and none
        // depends on another.
        Map<String, Consumer<Start>> causes = Map.of(
            "killer dies", x -> x.killer.m_6469_(x.killer.m_269291_().generic(), 1000),
            "killer disconnects", x -> x.killer.disconnect(),
            "victim dies", x -> x.mob.m_6469_(x.mob.m_269291_().generic(), 1000),
            "victim removed", x -> x.mob.discard(),
            "different levels", x -> x.killer.changeDimension(new ServerLevel(x.server)));
        causes.forEach((cause, act) -> {
            Start w = new Start();
            w.attack(w.killer, w.mob);
            // Ten ticks in, the Mob is mid-lift; one tick after the cause it must be back on the
            // floor, free again, with the Killer's slowness gone.
            w.tick(10);
            act.accept(w);
            int sent = ModNetwork.CHANNEL.sent.size();
            w.tick(1);
            assertFalse(FinisherMod.isBeingFinished(w.mob), cause);
            assertFalse(w.mob.isNoGravity() || w.mob.isNoAi(), cause);
            assertEquals(64, w.mob.m_20186_(), 1e-9, cause + ": lifted back to the floor");
            assertNull(w.killer.getEffect(MobEffects.f_19597_), cause);
            // The stop comes as an empty animation name first, POSE_STOP third and a camera packet
            // of duration 0 fourth; that last one is absent when the Killer has disconnected.
            List<Object> stop = sentSince(sent);
            assertEquals("", ((ModNetwork.AnimPacket) stop.get(0)).anim, cause);
            assertEquals(ModNetwork.POSE_STOP, ((ModNetwork.PosePacket) stop.get(2)).mode, cause);
            assertEquals(cause.equals("killer disconnects") ? 3 : 4, stop.size(), cause);
            if (stop.size() == 4) assertEquals(0, ((ModNetwork.CameraPacket) stop.get(3)).duration, cause);
            w.end();
        });
    }

    @Test
    void noSuffocationDuringAFinisher() {
        s.attack(s.killer, s.mob);
        s.tick(1);
        // The hurt call returns false when the damage was cancelled; one tick in, both finisher
        // entities refuse in-wall damage while Steve and generic damage still land.
        for (var e : List.of(s.killer, s.mob)) {
            assertFalse(e.m_6469_(e.m_269291_().inWall(), 2), "in-wall damage cancelled");
        }
        assertTrue(s.other.m_6469_(s.other.m_269291_().inWall(), 2), "not in the finisher");
        assertTrue(s.killer.m_6469_(s.killer.m_269291_().generic(), 2), "other damage");
    }
}
