/*
 * Drives a client-side cinematic camera for a finisher. handle() starts it from a killer id, a
 * victim id, a yaw and a duration. onClientTick advances a tick counter and locks the local
 * player's rotation, and onCameraAngles places the camera each frame from a keyframed shot list,
 * blending in from the player's own view and back out to it. Static state (active, ticks,
 * duration, the forward/side basis, smoothDist, currentFovMul) is written by handle(), read by the
 * render handlers and reset by stop(). While active, onFov applies the multiplier that
 * onCameraAngles computed, HUD overlays are cancelled, and letterbox bars plus red hit flashes are
 * drawn instead.
 */
package com.example.finisher;

import java.lang.reflect.Method;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = FinisherMod.MODID, value = Dist.CLIENT)
public class ClientCamera {

    /* ===================== TIMELINE (sinkron dengan VictimPose) ===================== */
    private static final int H1 = FinisherMod.HIT_1;        // Hit #1 / bone crack
    private static final int H2 = FinisherMod.HIT_2;        // Hit #2 fatal
    private static final int END = FinisherMod.TOTAL;
    /**
     * Ticks spent blending in from the player's view at the start and back out before duration;
     * blendWeight() combines both.
     */
    private static final float BLEND_IN = 10f;
    private static final float BLEND_OUT = 10f;
    /**
     * GE, LS and LE are FinisherMod timeline ticks that also shape focusPoint() and the trauma
     * impulses.
     */
    private static final int GE = FinisherMod.GRAB_END;
    private static final int LS = FinisherMod.LIFT_START;
    private static final int LE = FinisherMod.LIFT_END;

    /**
     * Shot: tick + sudut + jarak + tinggi + roll (derajat) + FOV-multiplier + track ke
     * victim.
     */
    private record Shot(float t, float angle, float dist, float height,
                        float roll, float fov, float track) {
    }

    /**
     * Keys must be in ascending t, because sample() walks them in order. Angle is degrees from
     * side toward forward, dist is blocks along that direction, and height is added on top. Track
     * (0..1) pulls the look-at and center toward the victim. After the last key (END) the
     * last shot holds.
     */
    private static final Shot[] SHOTS = {
            new Shot(0, 25, 3.2f, 0.40f, 0, 1.00f, 0.0f),   // 0  killer jauh
            new Shot(8, 35, 3.2f, 1.10f, 0, 0.95f, 0.0f),   // 1  orbit
            new Shot(LS, 30, 3.3f, 0.90f, 2, 0.95f, 0.0f),  // 2  angkat
            new Shot(LE, 15, 3.8f, -0.70f, 0, 1.00f, 0.0f), // 3  low angle
            new Shot(42, 35, 2.7f, -0.35f, -5, 0.95f, 0.0f),// 4  diagonal ketat
            new Shot(H1, 38, 2.5f, -0.30f, -6, 0.94f, 0.0f),// 5  HIT #1
            new Shot(49, -40, 2.4f, 0.35f, 4, 1.00f, 0.0f), // 6  tarik-mundur pasca crack
            new Shot(59, -28, 2.0f, 0.30f, 6, 0.92f, 0.0f), // 7  dutch tilt
            new Shot(H2, -26, 1.9f, 0.30f, 6, 0.90f, 0.0f), // 8  HIT #2 fatal close
            new Shot(67, 5, 3.6f, 0.60f, 0, 1.05f, 1.0f),   // 9  establishing korban (track)
            new Shot(76, 15, 4.5f, 1.00f, 0, 1.00f, 1.0f),  // 10 pull-back wide (track)
            new Shot(END, 15, 4.5f, 1.00f, 0, 1.00f, 1.0f)  // 11 hold (track)
    };

    /* ===================== STATE ===================== */
    private static boolean active = false;
    /**
     * ticks counts unpaused client ticks since handle(), and the shot stops when it reaches
     * duration.
     */
    private static int ticks = 0, duration = 0;
    private static int killerId = -1, victimId = -1;
    /**
     * Rotation forced onto the local player on every client tick and every render frame while
     * active.
     */
    private static float lockYaw, lockPitch;

    /**
     * Horizontal basis set by handle(): forward is the finisher yaw flattened to y=0, and side is
     * perpendicular to it, possibly flipped toward the side with more room.
     */
    private static Vec3 forward = new Vec3(0, 0, 1);
    private static Vec3 side = new Vec3(1, 0, 0);

    /**
     * A negative value means unset, so the next frame takes the probed free distance directly
     * instead of smoothing from a stale value.
     */
    private static double smoothDist = -1.0;          // spring-arm smoothing
    /**
     * Zero means there was no previous frame, and dt then defaults to 0.016 seconds.
     */
    private static long lastFrameNanos = 0L;          // deltaTime antar-frame
    /**
     * stop() resets it to 1 so the FOV returns to normal.
     */
    private static float currentFovMul = 1f;          // dibaca ComputeFov

    /**
     * Defaults to first person until a shot captures the real type.
     */
    private static CameraType previousType = CameraType.FIRST_PERSON;
    /**
     * Stays null if no matching method is found, and onCameraAngles then does nothing.
     */
    private static Method setPositionMethod;          // reflection Camera.setPosition(Vec3)

    static {
        // Cari method posisi apa pun namanya (void, satu parameter Vec3).
        for (Method m : Camera.class.getDeclaredMethods()) {
            if (m.getParameterCount() == 1
                    && m.getParameterTypes()[0] == Vec3.class
                    && m.getReturnType() == void.class) {
                // setAccessible lets the method be invoked even if it is not public; the first
                // match found is kept and the search stops.
                m.setAccessible(true);
                setPositionMethod = m;
                break;
            }
        }
    }

    /* ===================== PUBLIC API ===================== */

    public static void handle(int kId, int vId, float yaw, int dur) {
        // stop() runs even when nothing is active, so a cancel also clears duration and the FOV
        // multiplier.
        if (dur <= 0) {
            stop();
            return;
        } // pesan pembatalan

        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        // Without a level, a local player or a loaded killer, the request is dropped and no state
        // changes.
        if (level == null || mc.player == null) return;
        Entity killer = level.getEntity(kId);
        if (killer == null) return;

        killerId = kId;
        victimId = vId;
        duration = dur;
        ticks = 0;
        // Reset on each start so spring-arm smoothing and dt from an earlier finisher don't carry
        // over.
        smoothDist = -1.0;
        lastFrameNanos = 0L;

        // Basis kamera: arah depan horizontal dari yaw, sisi tegak lurus terhadapnya.
        forward = Vec3.directionFromRotation(0f, yaw);
        // Zeroing y and renormalizing keeps the basis horizontal; side = (-z, 0, x) is forward
        // turned 90 degrees about the vertical, e.g. forward (0,0,1) gives side (-1,0,0).
        forward = new Vec3(forward.x, 0, forward.z).normalize();
        side = new Vec3(-forward.z, 0, forward.x);

        // Pilih sisi yang paling longgar (dicek sekali dengan pose awal) supaya tak nyangkut.
        Vec3 focus = focusPoint(killer, 1f, LE);
        double best = -1;
        Vec3 bestSide = side;
        for (int sign : new int[]{1, -1}) {
            Vec3 s = side.scale(sign);
            double room = 0;
            for (float a : new float[]{15, 38, -40}) {
                room += freeDistance(level, killer, focus, dirFor(s, a, 0.30f), 4.5);
            }
            // best starts at -1, so side +1 is always taken first, and -1 replaces it only with
            // more than 0.01 extra summed room; ties keep the original side.
            if (room > best + 0.01) {
                best = room;
                bestSide = s;
            }
        }
        side = bestSide;

        boolean isKiller = mc.player.getId() == kId;
        // The killer keeps the finisher yaw at level pitch, while any other local player is turned
        // 180 degrees and pitched -20, which looks upward.
        lockYaw = isKiller ? yaw : yaw + 180.0f;
        lockPitch = isKiller ? 0.0f : -20.0f;

        // previousType is captured only when not already active, so a restart mid-shot doesn't
        // save the forced THIRD_PERSON_BACK as the type to restore.
        if (!active) previousType = mc.options.getCameraType();
        active = true;
        // Third-person keeps the local player's body rendered while the camera is moved away from
        // it.
        mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
    }

    public static void stop() {
        // The camera type is restored only if a shot was running, so repeated stop() calls from a
        // cancel, a timeout or a logout don't touch it again.
        if (active) {
            active = false;
            Minecraft mc = Minecraft.getInstance();
            mc.options.setCameraType(previousType);
        }
        duration = 0;
        currentFovMul = 1f;
    }

    /* ===================== TIMING & LOCK ===================== */

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END || !active) return;
        Minecraft mc = Minecraft.getInstance();
        // Leaving the world or losing the killer entity ends the shot at once instead of leaving
        // the view locked.
        if (mc.level == null || mc.player == null || mc.level.getEntity(killerId) == null) {
            stop();
            return;
        }
        // Paused ticks don't count, so pausing freezes the timeline; with duration 80, the shot
        // stops on the tick where ticks reaches 80.
        if (!mc.isPaused()) ticks++;
        if (ticks >= duration) {
            stop();
            return;
        }
        // Re-applied every tick in case the player toggles perspective mid-shot.
        if (mc.options.getCameraType() != CameraType.THIRD_PERSON_BACK) {
            mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
        }
        lockRotation(mc.player);
    }

    @SubscribeEvent
    public static void onRenderTick(TickEvent.RenderTickEvent e) {
        // Re-locked at the start of every frame, so rotation changed by input between client ticks
        // is overwritten before rendering.
        if (e.phase != TickEvent.Phase.START || !active) return;
        LocalPlayer p = Minecraft.getInstance().player;
        if (p != null) lockRotation(p);
    }

    private static void lockRotation(LocalPlayer p) {
        // Both current and previous (O) values are set so interpolation gives the same angle at
        // any partial tick; head and body are locked too so the model doesn't twist.
        p.setYRot(lockYaw);
        p.yRotO = lockYaw;
        p.setXRot(lockPitch);
        p.xRotO = lockPitch;
        p.setYHeadRot(lockYaw);
        p.yHeadRot = lockYaw;
        p.yBodyRot = lockYaw;
        p.yBodyRotO = lockYaw;
    }

    /* ===================== KAMERA SINEMATIK ===================== */

    @SubscribeEvent
    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles e) {
        // Without the reflected position setter, the vanilla camera is left untouched.
        if (!active || setPositionMethod == null) return;
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        LocalPlayer player = mc.player;
        if (level == null || player == null) return;
        Entity killer = level.getEntity(killerId);
        if (killer == null) return;
        // The victim may be null, and tracking is then skipped so only the killer is framed.
        Entity victim = level.getEntity(victimId);

        float pt = (float) e.getPartialTick();
        // The partial tick smooths motion between ticks, except while paused, and time is capped
        // at duration so sampling never runs past the end.
        float time = Math.min(ticks + (mc.isPaused() ? 0f : pt), duration);

        // deltaTime antar frame (untuk smoothing jarak).
        long now = System.nanoTime();
        // dt is capped at 0.1 s so a long gap between frames doesn't move the smoothing in one big
        // step.
        float dt = (lastFrameNanos == 0) ? 0.016f
                : Math.min(0.1f, (now - lastFrameNanos) / 1_000_000_000f);
        lastFrameNanos = now;

        // 1) Titik awal blend: posisi mata (first person) atau kamera vanilla saat ini.
        Vec3 homePos;
        float homeYaw, homePitch;
        // previousType is checked rather than the current type, because the current type is forced
        // to third-person back for the whole shot.
        if (previousType == CameraType.FIRST_PERSON) {
            homePos = player.getEyePosition(pt);
            homeYaw = player.getViewYRot(pt);
            homePitch = player.getViewXRot(pt);
        } else {
            homePos = e.getCamera().getPosition();
            homeYaw = e.getYaw();
            homePitch = e.getPitch();
        }

        // 2) Pose itu sendiri.
        Shot s = sample(time);
        Vec3 focus = focusPoint(killer, pt, time); // dada & kepala killer
        Vec3 lookAt = focus;
        Vec3 center = focus;
        // Track moves the look-at from the killer focus toward the victim's mid-body, but moves
        // the center only halfway toward their midpoint; at track 1 the camera looks at the victim
        // while the center sits a quarter of the way from focus to body.
        if (victim != null && s.track > 0.001f) {
            Vec3 body = victim.getPosition(pt).add(0, victim.getBbHeight() * 0.5, 0);
            lookAt = lerp(focus, body, s.track);
            center = lerp(focus, focus.add(body).scale(0.5), s.track * 0.5);
        }

        // The upward tilt is 0 here because height is added separately in world units.
        Vec3 dir = dirFor(side, s.angle, 0.0f);
        Vec3 wanted = center.add(dir.scale(s.dist)).add(0, s.height, 0);

        // 3) Spring-arm: jarak disusutkan ke permukaan blok terdekat, lalu dihaluskan lintas-frame.
        Vec3 off = wanted.subtract(center);
        double wantDist = off.length();
        // Probes the straight line from the center toward the wanted spot, so free never exceeds
        // wantDist.
        double free = freeDistance(level, killer, center, off.normalize(), wantDist);
        if (smoothDist < 0) smoothDist = free;
        // Masuk ke tembok = instan; keluar dihaluskan.
        smoothDist = (free < smoothDist) ? free
                : smoothDist + (free - smoothDist) * Math.min(1f, dt * 6f);
        // The final distance is clamped between 0.6 blocks and the wanted distance.
        Vec3 camPos = center.add(off.normalize().scale(Math.max(0.6, Math.min(wantDist, smoothDist))));

        // 4) Dinamika: goyang + FOV punch — amplitudo ditentukan oleh "trauma" (pola hit).
        float trauma = impulse(time, 1, 0.2f, 0.06f)
                + impulse(time, GE, 0.45f, 0.070f)
                + impulse(time, LS, 0.15f, 0.05f)
                + impulse(time, H1, 0.6f, 0.07f)
                + impulse(time, H2, 1.0f, 0.05f);
        // Overlapping impulses add up, so the sum is capped at 1, and squaring it damps small
        // trauma, e.g. 0.5 gives 0.25.
        trauma = Math.min(1f, trauma);
        float shake = trauma * trauma;
        // Dua frekuensi sinyal deterministik (tanpa dependensi noise lib)
        float yawShake = 3.0f * shake * noise(time, 1.7f, 2.9f);
        // Each axis uses its own time offset and frequency pair so yaw, pitch, roll and height
        // don't shake in step; peak amplitudes are 3, 2.4 and 2.5 degrees and 0.06 blocks.
        float pitchShake = 2.4f * shake * noise(time + 13f, 2.3f, 3.7f);
        float rollShake = 2.5f * shake * noise(time + 29f, 1.9f, 3.1f);
        camPos = camPos.add(0, 0.06 * shake * noise(time + 41f, 2.6f, 4.1f), 0);

        // 5) Orientasi: look-at analitik dari posisi kamera ke target.
        Vec3 d = lookAt.subtract(camPos);
        double hor = Math.sqrt(d.x * d.x + d.z * d.z);
        // Subtracting 90 turns atan2(z, x) into Minecraft yaw, where 0 faces +z; d = (0,0,1) gives
        // atan2 90, so yaw 0.
        float cineYaw = (float) (Mth.atan2(d.z, d.x) * (180.0 / Math.PI)) - 90f + yawShake;
        // Negated because positive pitch looks down, so a target above the camera gives a negative
        // pitch.
        float cinePitch = (float) -(Mth.atan2(d.y, hor) * (180.0 / Math.PI)) + pitchShake;

        float cineRoll = s.roll + rollShake;
        // FOV: pulse mendadak saat hit lalu kembali perlahan
        float punch = 1f - 0.10f * expPulse(time, H1, 3f) - 0.16f * expPulse(time, H2, 4f);
        float cineFov = s.fov * punch;

        // 6) Blend antara kamera awal dan kamera sinematik.
        float w = blendWeight(time);
        // w rises from 0 to 1 over the first BLEND_IN ticks and falls back over the last
        // BLEND_OUT, so the shot starts and ends exactly at the player's own view.
        Vec3 pos = lerp(homePos, camPos, w);
        // Yaw blends along the shortest arc because wrapDegrees keeps the difference within
        // -180..180, e.g. from 170 to -170 it moves 20 degrees through 180.
        float yaw = homeYaw + Mth.wrapDegrees(cineYaw - homeYaw) * w;
        float pitch = Mth.lerp(w, homePitch, cinePitch);
        float roll = cineRoll * w;
        currentFovMul = Mth.lerp(w, 1f, cineFov);

        // If the reflective call throws, the angles are not applied either, so position and
        // rotation change together or not at all.
        try {
            setPositionMethod.invoke(e.getCamera(), pos);
        } catch (Exception ex) {
            return;
        }
        e.setYaw(yaw);
        e.setPitch(pitch);
        e.setRoll(roll);
    }

    /**
     * Mengalikan FOV terkonfigurasi dengan pengali sinematik.
     */
    @SubscribeEvent
    public static void onFov(ViewportEvent.ComputeFov e) {
        if (!active) return;
        // FOV values that the event did not derive from the configured setting are left unscaled.
        if (e.usedConfiguredFov()) e.setFOV(e.getFOV() * currentFovMul);
    }

    /* ===================== LETTERBOX ===================== */

    @SubscribeEvent
    public static void onOverlay(RenderGuiOverlayEvent.Pre e) {
        // Cancels every HUD overlay while the shot runs, leaving only what onGui draws.
        if (active) e.setCanceled(true);
    }

    @SubscribeEvent
    public static void onGui(RenderGuiEvent.Post e) {
        if (!active) return;
        Minecraft mc = Minecraft.getInstance();
        float time = Math.min(ticks + (mc.isPaused() ? 0f : e.getPartialTick()), duration);
        GuiGraphics g = e.getGuiGraphics();
        int w = g.guiWidth(), h = g.guiHeight();

        // Bar masuk/keluar dalam 8 tick + screen-flash saat hit.
        float bars = smooth(Mth.clamp(time / 8f, 0, 1))
                * (1f - smooth(Mth.clamp((time - (duration - 8f)) / 8f, 0, 1)));
        // bars is 0 at the start, 1 after 8 ticks and back to 0 over the last 8; at full strength
        // each bar is 11% of GUI height, e.g. 26 pixels at 240.
        int barH = Math.round(h * 0.11f * bars);
        if (barH > 0) {
            g.fill(0, 0, w, barH, 0xFF000000);
            g.fill(0, h - barH, w, h, 0xFF000000);
        }
        // At H1 the alpha is 0.18 (about 46 of 255) and at H2 it is 0.42 (about 107), decaying
        // with time constants of 2.5 and 4 ticks; below 0.01 nothing is drawn.
        float flash = 0.18f * expPulse(time, H1, 2.5f) + 0.42f * expPulse(time, H2, 4f);
        if (flash > 0.01f) {
            int a = Math.round(Mth.clamp(flash, 0f, 1f) * 255);
            // Alpha sits in the top byte, and the low 24 bits hold a fixed dark red.
            g.fill(0, 0, w, h, (a << 24) | 0x8A0000); // flash merah samar
        }
    }

    /* ===================== HELPER LOGIC ===================== */
    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut e) {
        // Ends any running shot on disconnect so the camera type is restored.
        stop();
    }

    /**
     * Before LS the point is 0.70 above the killer and 0.75 ahead along forward, after LE it is
     * 1.65 up and 0.35 ahead, and in between it eases by smootherstep.
     */
    private static Vec3 focusPoint(Entity killer, float pt, float time) {
        // Fokus: dada killer, naik ke kepala antara tick 14 dan 28.
        Vec3 k = killer.getPosition(pt);
        float up = smooth((time - LS) / (LE - LS));
        double h = Mth.lerp(up, 0.70, 1.65);
        double ahead = Mth.lerp(up, 0.75, 0.35);
        return new Vec3(k.x + forward.x * ahead, k.y + h, k.z + forward.z * ahead);
    }

    /**
     * Angle 0 points along sideVec and 90 along forward; angle 30 with up 0 gives side·0.866 +
     * forward·0.5, and up adds height before normalizing.
     */
    private static Vec3 dirFor(Vec3 sideVec, float angleDeg, float up) {
        double a = Math.toRadians(angleDeg);
        return sideVec.scale(Math.cos(a)).add(forward.scale(Math.sin(a))).add(0, up, 0).normalize();
    }

    /**
     * Panjang ruang bebas dari pusat ke posisi kamera yang diinginkan → hindari blok.
     */
    private static double freeDistance(ClientLevel level, Entity killer,
                                       Vec3 from, Vec3 dir, double max) {
        Vec3 to = from.add(dir.scale(max));
        // Clips against block collision shapes only, ignoring fluids, with the killer passed as
        // the context entity.
        HitResult hit = level.clip(new ClipContext(from, to,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, killer));
        if (hit.getType() == HitResult.Type.MISS) return max;
        // Stops 0.3 blocks short of the hit so the camera doesn't sit in the block face, and never
        // goes below 0.6.
        return Math.max(0.6, from.distanceTo(hit.getLocation()) - 0.3);
    }

    /**
     * Finds the first key at or after time and smootherstep-blends every field from the key before
     * it; time 4 between keys 0 and 8 gives x 0.5, so angle 30 and height 0.75.
     */
    private static Shot sample(float time) {
        if (time <= SHOTS[0].t) return SHOTS[0];
        for (int i = 0; i < SHOTS.length - 1; i++) {
            Shot a = SHOTS[i], b = SHOTS[i + 1];
            if (time <= b.t) {
                // The 0.0001 floor avoids dividing by zero when two keys share a tick.
                float x = smooth((time - a.t) / Math.max(0.0001f, b.t - a.t));
                return new Shot(time, Mth.lerp(x, a.angle, b.angle), Mth.lerp(x, a.dist, b.dist),
                        Mth.lerp(x, a.height, b.height), Mth.lerp(x, a.roll, b.roll),
                        Mth.lerp(x, a.fov, b.fov), Mth.lerp(x, a.track, b.track));
            }
        }
        // Past the last key, the final shot holds.
        return SHOTS[SHOTS.length - 1];
    }

    private static float blendWeight(float time) {
        float in = smooth(Mth.clamp(time / BLEND_IN, 0, 1));
        // With duration 80 at time 75, out = 1 − smooth(0.5) = 0.5.
        float out = 1f - smooth(Mth.clamp((time - (duration - BLEND_OUT)) / BLEND_OUT, 0, 1));
        return in * out;
    }

    private static float smooth(float x) {
        x = Mth.clamp(x, 0f, 1f);
        // Smootherstep has zero slope and curvature at both ends, so keys ease in and out; x =
        // 0.25 gives about 0.104.
        return x * x * x * (x * (x * 6f - 15f) + 10f); // smootherstep
    }

    /**
     * Spike yang meluruh linear lalu padam.
     */
    private static float impulse(float time, float t0, float amp, float decayPerTick) {
        // The H2 impulse, with amp 1.0 decaying 0.05 per tick, reaches zero 20 ticks after H2.
        if (time < t0) return 0f;
        return Math.max(0f, amp - (time - t0) * decayPerTick);
    }

    private static float expPulse(float time, float t0, float tau) {
        // Equals 1 at t0 and falls to about 0.37 after tau ticks.
        if (time < t0) return 0f;
        return (float) Math.exp(-(time - t0) / tau);
    }

    /**
     * Goyang: jumlah dua sinus, dinormalisasi ke rentang [-1, 1].
     */
    private static float noise(float t, float f1, float f2) {
        // Dividing by 1.5, the largest possible sum of 1 + 0.5, keeps the output within [-1, 1].
        return (Mth.sin(t * f1) + 0.5f * Mth.sin(t * f2 + 1.3f)) / 1.5f;
    }

    private static Vec3 lerp(Vec3 a, Vec3 b, double x) {
        // Component-wise and unclamped, so x outside 0..1 extrapolates.
        return new Vec3(Mth.lerp(x, a.x, b.x), Mth.lerp(x, a.y, b.y), Mth.lerp(x, a.z, b.z));
    }
}
