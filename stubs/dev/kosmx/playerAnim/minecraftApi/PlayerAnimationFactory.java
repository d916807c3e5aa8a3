/*
 * Factories are re-sorted by ascending priority on every register, and build invokes them in that
 * order, keying each new layer by its id.
 */
package dev.kosmx.playerAnim.minecraftApi;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dev.kosmx.playerAnim.api.layered.IAnimation;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for playerAnimator's PlayerAnimationFactory (stubs/, a small working replacement): makes a player's layer under an id. */
public interface PlayerAnimationFactory {
    IAnimation invoke(AbstractClientPlayer player);

    FactoryHolder ANIMATION_DATA_FACTORY = new FactoryHolder();

    class FactoryHolder {
        private record Entry(ResourceLocation id, int priority, PlayerAnimationFactory factory) {}

        private final List<Entry> factories = new ArrayList<>();

        public void registerFactory(ResourceLocation id, int priority, PlayerAnimationFactory factory) {
            factories.add(new Entry(id, priority, factory));
            factories.sort(Comparator.comparingInt(Entry::priority));
        }

        /** A new player's layers, lowest priority first. */
        Map<ResourceLocation, IAnimation> build(AbstractClientPlayer player) {
            Map<ResourceLocation, IAnimation> layers = new LinkedHashMap<>();
            for (Entry e : factories) layers.put(e.id(), e.factory().invoke(player));
            return layers;
        }
    }
}
