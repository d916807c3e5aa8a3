/*
 * Defines the mod's network channel and its three server-to-client messages: a victim pose mode,
 * an animation name, and a camera setup with killer, victim, yaw and duration. Server code calls
 * sendPose, playAnim or sendCamera, and each one wraps entity ids into a packet for the channel to
 * encode. On arrival, handle queues the matching client routine on the main thread, and it runs
 * only on the client distribution. init must run before anything is sent so that discriminators 0
 * to 2 are registered; the initialized flag turns repeat calls into no-ops.
 */
package com.example.finisher;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetwork {
    /**
     * Both sides must report exactly this string for the channel to accept them. Bump it whenever
     * a packet layout changes.
     */
    private static final String VERSION = "3";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation(FinisherMod.MODID, "main"),
        () -> VERSION, VERSION::equals, VERSION::equals
    );
    private static boolean initialized = false;

    /**
     * FinisherMod sends STANDING or LYING from start and STOP from abort.
     */
    public static final int POSE_STOP = 0;
    public static final int POSE_STANDING = 1;
    public static final int POSE_LYING = 2;

    public static void init() {
        if (initialized) return;
        initialized = true;
        // Discriminators and their order must be the same on both sides.
        CHANNEL.registerMessage(0, AnimPacket.class, AnimPacket::encode, AnimPacket::decode, AnimPacket::handle);
        CHANNEL.registerMessage(1, CameraPacket.class, CameraPacket::encode, CameraPacket::decode, CameraPacket::handle);
        CHANNEL.registerMessage(2, PosePacket.class, PosePacket::encode, PosePacket::decode, PosePacket::handle);
    }

    // ---- Victim pose ---------------------------------------------------------

    public static void sendPose(LivingEntity victim, int mode, float yaw) {
        // Goes to every player tracking the victim, and to the victim too when it is a player.
        CHANNEL.send(
            PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> victim),
            new PosePacket(victim.m_19879_(), mode, yaw)
        );
    }

    public static class PosePacket {
        final int entityId;
        final int mode;
        final float yaw;

        public PosePacket(int entityId, int mode, float yaw) {
            this.entityId = entityId;
            this.mode = mode;
            this.yaw = yaw;
        }

        /**
         * The write order must match the order of decode's constructor arguments.
         */
        public static void encode(PosePacket p, FriendlyByteBuf buf) {
            buf.m_130130_(p.entityId);
            buf.m_130130_(p.mode);
            buf.writeFloat(p.yaw);
        }

        public static PosePacket decode(FriendlyByteBuf buf) {
            // Java evaluates arguments left to right, so these reads consume the fields in the
            // same order encode wrote them.
            return new PosePacket(buf.m_130242_(), buf.m_130242_(), buf.readFloat());
        }

        public static void handle(PosePacket p, Supplier<NetworkEvent.Context> ctx) {
            // enqueueWork moves the call onto the main thread. The double supplier keeps the
            // client-only class out of server-side execution.
            ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientVictimPose.handle(p.entityId, p.mode, p.yaw)));
            ctx.get().setPacketHandled(true);
        }
    }

    // ---- Animation -------------------------------------------------------------

    public static void playAnim(LivingEntity target, String anim) {
        CHANNEL.send(
            PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> target),
            new AnimPacket(target.m_19879_(), anim)
        );
    }

    public static class AnimPacket {
        final int entityId;
        final String anim;

        public AnimPacket(int entityId, String anim) {
            this.entityId = entityId;
            this.anim = anim;
        }

        public static void encode(AnimPacket p, FriendlyByteBuf buf) {
            buf.m_130130_(p.entityId);
            buf.m_130070_(p.anim);
        }

        public static AnimPacket decode(FriendlyByteBuf buf) {
            return new AnimPacket(buf.m_130242_(), buf.m_130277_());
        }

        public static void handle(AnimPacket p, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientAnimations.play(p.entityId, p.anim)));
            ctx.get().setPacketHandled(true);
        }
    }

    // ---- Camera ---------------------------------------------------------------

    public static void sendCamera(ServerPlayer receiver, LivingEntity killer, LivingEntity victim,
                                  float yaw, int duration) {
        // Goes only to the receiver. A duration of TOTAL starts the camera and 0 ends it on abort.
        CHANNEL.send(
            PacketDistributor.PLAYER.with(() -> receiver),
            new CameraPacket(killer.m_19879_(), victim.m_19879_(), yaw, duration)
        );
    }

    public static class CameraPacket {
        final int killerId;
        final int victimId;
        final float yaw;
        final int duration;

        public CameraPacket(int killerId, int victimId, float yaw, int duration) {
            this.killerId = killerId;
            this.victimId = victimId;
            this.yaw = yaw;
            this.duration = duration;
        }

        public static void encode(CameraPacket p, FriendlyByteBuf buf) {
            buf.m_130130_(p.killerId);
            buf.m_130130_(p.victimId);
            buf.writeFloat(p.yaw);
            buf.m_130130_(p.duration);
        }

        public static CameraPacket decode(FriendlyByteBuf buf) {
            // The reads run left to right, matching encode: killer, victim, yaw, duration.
            return new CameraPacket(buf.m_130242_(), buf.m_130242_(), buf.readFloat(), buf.m_130242_());
        }

        public static void handle(CameraPacket p, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientCamera.handle(p.killerId, p.victimId, p.yaw, p.duration)));
            ctx.get().setPacketHandled(true);
        }
    }
}
