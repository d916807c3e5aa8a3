/*
 * Checks what the in-process client makes of the mod's packets: the animation layer a finisher
 * plays and fades, the victim's tilted head in the rendered frame, and the cinematic camera with
 * its bars, punch, flash and restore. Each test drives a Start world by ticks and reads the
 * client's last frame; extra worlds built inside a test are ended there, and the shared one in
 * end.
 */
package com.example.finisher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.example.downedmod.DownedHandler;
import com.example.downedmod.FinisherHook;
import com.example.start.Start;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The client jobs J7 to J9, through the packets as the mod sends them to the in-process client. */
class ClientTest {
    final Start s = new Start();
    final Minecraft mc = s.mc;

    @AfterEach
    void end() { s.end(); }

    @Test
    void animations() {
        s.attack(s.killer, s.mob);
        s.tick(1);
        ModifierLayer<?> l = s.layer(s.killer);
        IAnimation chop = l.getAnimation();
        assertTrue(chop.toString().startsWith("killer_chop"));
        assertEquals(3, l.getFade().getLength());
        // An unknown name, or an entity id that is no player, changes nothing, so the layer still
        // holds the very same chop object.
        ClientAnimations.play(s.killer.getId(), "no_such_animation");
        ClientAnimations.play(s.mob.getId(), "killer_chop");
        assertSame(chop, l.getAnimation(), "an unknown name is ignored");
        // Removing the Killer aborts the finisher; the stop carries an empty name, which fades the
        // chop out over 5 ticks instead of the 3 it faded in with.
        s.killer.discard();
        s.tick(1);
        assertNull(l.getAnimation());
        assertEquals(5, l.getFade().getLength(), "an empty name fades out");
        s.tick(5);
        assertNull(l.getFade());
    }

    @Test
    void victimTilt() {
        s.attack(s.killer, s.mob);
        // 6 ticks in, the head sits 0.39 toward -z and 1.56 up, a 90 degree topple; 62 ticks in
        // all reach t 61, where the head stands 1.95 up.
        s.tick(6);
        assertEquals(0.39, -s.head(s.mob).z, 0.01, "toppled 90 degrees about the neck");
        assertEquals(1.56, s.head(s.mob).y, 0.01);
        s.tick(55);
        assertTrue(Math.abs(s.head(s.mob).z) < 0.2, "upright again, springing");
        s.tick(1);
        assertEquals(1.95, s.head(s.mob).y, 1e-4, "dropped at t 61");

        Start w = new Start();
        w.attack(w.killer, w.mob);
        w.tick(5);
        // A direct POSE_STOP, and likewise the client rejoining, resets the tilt within one tick.
        ModNetwork.sendPose(w.mob, ModNetwork.POSE_STOP, 0);
        w.tick(1);
        assertEquals(0, w.head(w.mob).z, 1e-4, "POSE_STOP");
        w.end();
        w = new Start();
        w.attack(w.killer, w.mob);
        w.tick(5);
        w.mc.join(w.killer);
        w.tick(1);
        assertEquals(0, w.head(w.mob).z, 1e-4, "logout");
        w.end();
    }

    @Test
    void cinematicCamera() {
        s.attack(s.killer, s.mob);
        s.tick(20);
        assertEquals(CameraType.THIRD_PERSON_BACK, mc.options.getCameraType());
        assertEquals(List.of(0f, 0f), List.of(mc.player.getYRot(), mc.player.getXRot()));
        assertTrue(mc.drawnHud.isEmpty());
        // 11% of the 240 px GUI height is 26.4, drawn as 26.
        assertEquals(26, s.barsAndFlash()[0], "11% of 240");
        assertTrue(mc.camera.getPosition().x > 2, "the side away from the wall");
        // 20 + 27 = 47 ticks reach t 46, the first blow: FOV below 70 × 0.94 = 65.8 with roll set.
        // 39 more make 86, when the camera is back in first person with all 5 HUD parts drawn.
        s.tick(27);
        assertTrue(mc.fov < 70 * 0.94 && mc.roll != 0, "FOV punch and roll at the first blow");
        assertTrue(s.barsAndFlash()[1] > 0, "red flash");
        s.tick(39);
        assertEquals(CameraType.FIRST_PERSON, mc.options.getCameraType(), "restored after 86 ticks");
        assertEquals(5, mc.drawnHud.size());

        Start w = new Start();
        DownedHandler.setDowned(w.other, true);
        w.mc.join(w.other);
        FinisherHook.INSTANCE[0].tryStart(w.killer, w.other);
        w.tick(1);
        // Steve stands two blocks along +x from the Killer, so facing him means yaw 90, with pitch
        // -20 looking up.
        assertEquals(List.of(90f, -20f), List.of(w.mc.player.getYRot(), w.mc.player.getXRot()), "the victim faces the killer");
        // A camera packet of duration 0 ends the view early.
        ModNetwork.sendCamera(w.other, w.killer, w.other, 0, 0);
        w.tick(1);
        assertEquals(CameraType.FIRST_PERSON, w.mc.options.getCameraType(), "a duration 0 packet stops it");
        w.end();
    }
}
