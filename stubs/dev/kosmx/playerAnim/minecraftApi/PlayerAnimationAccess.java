package dev.kosmx.playerAnim.minecraftApi;

import java.util.Map;
import java.util.WeakHashMap;

import dev.kosmx.playerAnim.api.layered.IAnimation;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Stand-in for playerAnimator's PlayerAnimationAccess (stubs/, a small working replacement): each client player's layers, ticked every client tick. */
@Mod.EventBusSubscriber(modid = "playeranimator", value = Dist.CLIENT)
public final class PlayerAnimationAccess {
    private PlayerAnimationAccess() {}

    private static final Map<AbstractClientPlayer, Map<ResourceLocation, IAnimation>> LAYERS = new WeakHashMap<>();

    /**
     * Hands back a plain map; the library returns a PlayerAssociatedAnimationData wrapper with get
     * and set by id.
     */
    public static Map<ResourceLocation, IAnimation> getPlayerAssociatedData(AbstractClientPlayer player) {
        return LAYERS.computeIfAbsent(player, PlayerAnimationFactory.ANIMATION_DATA_FACTORY::build);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent e) {
        if (e.phase == TickEvent.Phase.END) LAYERS.values().forEach(layers -> layers.values().forEach(IAnimation::tick));
    }
}
