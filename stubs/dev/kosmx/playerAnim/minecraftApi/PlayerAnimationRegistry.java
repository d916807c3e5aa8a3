package dev.kosmx.playerAnim.minecraftApi;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for playerAnimator's PlayerAnimationRegistry (stubs/, a small working replacement): reads assets/<namespace>/player_animation/<name>.json from the classpath. */
public final class PlayerAnimationRegistry {
    private PlayerAnimationRegistry() {}

    private static final Map<ResourceLocation, KeyframeAnimation> LOADED = new HashMap<>();

    /** The animation, or null when there is no such file. */
    public static KeyframeAnimation getAnimation(ResourceLocation id) {
        // Read from the classpath on first ask, unlike playerAnimator, which fills its registry
        // when resources reload; a missing file is not cached and is looked for again next time.
        return LOADED.computeIfAbsent(id, PlayerAnimationRegistry::read);
    }

    private static KeyframeAnimation read(ResourceLocation id) {
        String path = "assets/" + id.namespace() + "/player_animation/" + id.path() + ".json";
        try (InputStream in = PlayerAnimationRegistry.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return null;
            JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject emote = root.getAsJsonObject("emote");
            return new KeyframeAnimation(root.get("name").getAsString(), emote.get("beginTick").getAsInt(),
                emote.get("endTick").getAsInt(), emote.get("stopTick").getAsInt(),
                emote.get("isLoop").getAsBoolean(), emote.get("returnTick").getAsInt());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + path, e);
        }
    }
}
