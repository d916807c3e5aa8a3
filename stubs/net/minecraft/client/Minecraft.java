package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import org.joml.Vector3f;

/**
 * Stand-in for the game's client (stubs/, not the game, and no renderer): the one in-process client.
 * It joins as a server player, runs the work that packets hand it, mirrors the server level each
 * tick and posts the tick and render events of a frame. What a frame showed is kept for a run to
 * read: the camera, its roll and FOV, the HUD overlays drawn, the GUI fills and where each rendered
 * entity's model put the top of its head.
 */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public static final List<String> HUD = List.of("crosshair", "hotbar", "player_health", "food_level", "experience_bar");

    public ClientLevel level;
    public LocalPlayer player;
    public final Options options = new Options();
    public boolean paused;
    public final Camera camera = new Camera();
    public float roll;
    public double fov;
    public final List<String> drawnHud = new ArrayList<>();
    public GuiGraphics gui;
    public final Map<Integer, Vector3f> heads = new HashMap<>();
    private ServerPlayer joined;
    private final Queue<Runnable> work = new ArrayDeque<>();

    public static Minecraft getInstance() { return INSTANCE; }

    public boolean isPaused() { return paused; }

    public void execute(Runnable task) { work.add(task); }

    /** Joins the game as this server player, leaving any earlier game first. */
    public void join(ServerPlayer p) {
        if (joined != null) leave();
        joined = p;
        p.f_8906_.client = this;
        mirror();
    }

    public void leave() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        joined.f_8906_.client = null;
        joined = null;
        level = null;
        player = null;
        work.clear();
    }

    /** One client tick: the work packets handed over, the level mirrored, then ClientTickEvent START and END. */
    public void tick() {
        for (Runnable r; (r = work.poll()) != null; ) r.run();
        if (joined == null) return;
        mirror();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private void mirror() {
        ServerLevel shown = (ServerLevel) joined.m_9236_();
        if (level == null || level.server != shown) {
            level = new ClientLevel(shown);
            player = new LocalPlayer(level, joined.m_7755_().getString());
            player.setId(joined.getId());
        }
        level.mirror(player);
    }

    /** One frame: camera, FOV, each living entity's model, the HUD overlays, then the GUI. */
    public void render(float pt) {
        if (player == null) return;
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, pt));
        boolean detached = options.getCameraType() != CameraType.FIRST_PERSON;
        camera.setup(level, player, detached, pt);
        ViewportEvent.ComputeCameraAngles angles =
            new ViewportEvent.ComputeCameraAngles(camera, pt, camera.getYRot(), camera.getXRot(), 0f);
        MinecraftForge.EVENT_BUS.post(angles);
        camera.setRotation(angles.getYaw(), angles.getPitch());
        roll = angles.getRoll();
        // The FOV starts at the option's value as is, unlike the game, which first applies the
        // player's FOV modifier and the underwater and death changes.
        ViewportEvent.ComputeFov fovEvent = new ViewportEvent.ComputeFov(camera, pt, options.fov, true);
        MinecraftForge.EVENT_BUS.post(fovEvent);
        fov = fovEvent.getFOV();

        heads.clear();
        for (Entity e : List.copyOf(level.entities)) {
            if (!(e instanceof LivingEntity living) || (living == player && !detached)) continue;
            PoseStack poseStack = new PoseStack();
            if (MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(living, pt, poseStack))) continue;
            heads.put(living.getId(), poseStack.last().transformPosition(0, living.getBbHeight(), 0, new Vector3f())
                .add(living.getPosition(pt).toVector3f()));
            MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(living, pt, poseStack));
            if (!poseStack.clear()) throw new IllegalStateException("Pose stack not empty after rendering " + living.getId());
        }

        drawnHud.clear();
        for (String overlay : HUD) if (!MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(overlay))) drawnHud.add(overlay);
        // Always 427 by 240, unlike the game, whose GUI size follows the window and the GUI scale.
        gui = new GuiGraphics(427, 240);
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(gui, pt));
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, pt));
    }
}
