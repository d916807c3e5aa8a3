/*
 * Keeps a per-player animation layer for the finisher and plays or fades out named keyframe
 * animations on it by entity id. onClientSetup has to run first, so that every player's associated
 * data holds a ModifierLayer under LAYER_ID. play() looks up the entity in the current client
 * level and returns without doing anything if the level, the player or the layer is missing.
 */
package com.example.finisher;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.api.layered.modifier.AbstractFadeModifier;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.core.util.Ease;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationFactory;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = FinisherMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientAnimations {

    private static final ResourceLocation LAYER_ID = new ResourceLocation(FinisherMod.MODID, "finisher");

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // The factory gives each player a fresh ModifierLayer, and 42 is passed as the factory's
        // priority argument.
        PlayerAnimationFactory.ANIMATION_DATA_FACTORY.registerFactory(
                LAYER_ID, 42, player -> new ModifierLayer());
    }

    public static void play(int entityId, String anim) {
        ClientLevel level = Minecraft.getInstance().level;
        if (level == null) return;
        Entity e = level.getEntity(entityId);
        if (!(e instanceof AbstractClientPlayer player)) return;

        // The cast relies on the object stored under LAYER_ID being the ModifierLayer that the
        // factory registered in onClientSetup.
        ModifierLayer<IAnimation> layer = (ModifierLayer<IAnimation>)
                PlayerAnimationAccess.getPlayerAssociatedData(player).get(LAYER_ID);
        if (layer == null) return;

        // Nama kosong = hentikan animasi dengan fade-out
        if (anim.isEmpty()) {
            if (layer.getAnimation() != null) {
                // Replacing the animation with null over a 5-tick fade blends the player back to
                // their normal pose, and the null check skips the fade when nothing is playing.
                layer.replaceAnimationWithFade(
                        AbstractFadeModifier.standardFadeIn(5, Ease.INOUTSINE), null);
            }
            return;
        }

        // The name is resolved in this mod's namespace, so "x" looks up MODID:x, and an unknown
        // name returns null and leaves the current animation playing.
        KeyframeAnimation data = PlayerAnimationRegistry.getAnimation(
                new ResourceLocation(FinisherMod.MODID, anim));
        if (data != null) {
            // A 3-tick out-quad fade blends from the previous pose instead of snapping to the new
            // one.
            layer.replaceAnimationWithFade(
                    AbstractFadeModifier.standardFadeIn(3, Ease.OUTQUAD),
                    new KeyframeAnimationPlayer(data));
        }
    }
}
