/*
 * Tilts the rendered model of tracked entities during a finisher on the client, without moving the
 * entity itself. handle() records or clears a per-entity state, keyed by entity id, holding the
 * game time it began. onRenderPre turns elapsed ticks into a tilt from angle() and pushes a
 * rotation about the neck onto the pose stack, which onRenderPost pops; PUSHED pairs the two so a
 * pop happens only where a push did. States are dropped at HIT_2, when the entity is no longer
 * alive, on POSE_STOP, or on logout.
 */
package com.example.finisher;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Quaternionf;

@Mod.EventBusSubscriber(modid = FinisherMod.MODID, value = Dist.CLIENT)
public class ClientVictimPose {

    /**
     * Status per entity: start tick, flag sudah rebah, dan yaw saat finisher dimulai.
     */
    private record State(long startTick, boolean lying, float yaw) {
    }

    private static final Map<Integer, State> STATES = new HashMap<>();
    private static final Set<Integer> PUSHED = new HashSet<>();

    public static void handle(int entityId, int mode, float yaw) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;
        if (mode == ModNetwork.POSE_STOP) {
            STATES.remove(entityId);
        } else {
            // A repeated start for the same id replaces its state and restarts its timeline.
            STATES.put(entityId, new State(mc.level.getGameTime(), mode == ModNetwork.POSE_LYING, yaw));
        }
    }

    /**
     * Kurva sudut-topple (derajat) sebagai fungsi tick dari awal finisher.
     */
    static float angle(boolean lying, float t) {
        final float GE = FinisherMod.GRAB_END, LS = FinisherMod.LIFT_START, LE = FinisherMod.LIFT_END,
                H1 = FinisherMod.HIT_1;
        float a;
        if (t < GE) {            // rebah ke 90°
            // In non-lying mode the tilt grows quadratically, e.g. halfway to GE it is 22.5
            // degrees; lying mode is at 90 from the start.
            float p = Math.max(0f, t / GE);
            a = lying ? 90f : 90f * p * p;
        } else if (t < LS) {    // tahan 0.4s
            a = 90f;
        } else if (t < LE) {    // kembali tegak
            a = 90f * (1f - smooth((t - LS) / (LE - LS)));
        } else {
            a = 0f;
        }
        // pegas teredam setelah kembali tegak
        if (t >= LE) a += 16f * (float) Math.exp(-(t - LE) / 7f) * (float) Math.sin((t - LE) * 0.6f);
        // getaran kecil sampai hit pertama
        if (t > LE && t < H1) a += 2.5f * (float) Math.sin(t * 0.9f);
        // hentakan teredam saat hit pertama
        if (t >= H1) a -= 12f * (float) Math.exp(-(t - H1) / 5f) * (float) Math.sin((t - H1) * 0.8f);
        return a;
    }

    /* Prioritas terendah: berjalan setelah handler lain, sebelum model dirender. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderPre(RenderLivingEvent.Pre<?, ?> e) {
        if (e.isCanceled() || STATES.isEmpty()) return;
        LivingEntity entity = e.getEntity();
        State s = STATES.get(entity.getId());
        if (s == null) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;
        // Adding the partial tick to elapsed game time keeps the pose moving smoothly between
        // ticks.
        float t = mc.level.getGameTime() - s.startTick + e.getPartialTick();

        // The pose is dropped at the fatal hit.
        if (t >= FinisherMod.HIT_2 || !entity.isAlive()) {
            STATES.remove(entity.getId()); // entity mati / timeout → hapus state
            return;
        }
        float deg = angle(s.lying, t);
        // Near-zero angles skip the push entirely, so nothing is recorded for a pop.
        if (Math.abs(deg) < 0.01f) return;

        // Sumbu rebah tegak lurus arah hadap saat dimulai.
        double yawRad = Math.toRadians(s.yaw);
        // (fx, 0, fz) is the facing direction for that yaw, and the axis (-fz, 0, fx) is
        // horizontal and perpendicular to it, so the body tips along its facing line.
        float fx = (float) -Math.sin(yawRad), fz = (float) Math.cos(yawRad);

        float neck = FinisherMod.neckHeight(entity);
        PoseStack ps = e.getPoseStack();
        ps.pushPose();
        ps.translate(0, neck, 0);   // berputar di leher
        ps.mulPose(new Quaternionf().rotateAxis((float) Math.toRadians(deg), -fz, 0f, fx));
        ps.translate(0, -neck, 0);
        // Recorded only after a push, so onRenderPost pops exactly once per push.
        PUSHED.add(entity.getId());
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRenderPost(RenderLivingEvent.Post<?, ?> e) {
        // HIGHEST priority pops before other Post handlers run, so they see the pose stack without
        // this entity's tilt.
        if (PUSHED.remove(e.getEntity().getId())) e.getPoseStack().popPose();
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut e) {
        STATES.clear();
        PUSHED.clear();
    }

    private static float smooth(float x) {
        x = Math.max(0f, Math.min(1f, x));
        return x * x * x * (x * (x * 6f - 15f) + 10f);
    }
}
