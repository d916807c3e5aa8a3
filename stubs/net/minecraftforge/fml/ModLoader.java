package net.minecraftforge.fml;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Stand-in for Forge's mod loading (stubs/, not Forge; the host's part of the start): in each mod
 * package it constructs the @Mod class and registers every @Mod.EventBusSubscriber class on the bus
 * and sides that it names, then posts FMLClientSetupEvent on the mod bus on a client. A package is
 * loaded once per game run.
 */
public final class ModLoader {
    private ModLoader() {}

    public static Dist dist = Dist.DEDICATED_SERVER;
    /**
     * Every mod shares this one bus here, where Forge gives each mod its own mod event bus.
     */
    public static final IEventBus MOD_BUS = new IEventBus();
    private static final Set<String> LOADED = new HashSet<>();

    /** @return what was done, a line a step. */
    public static synchronized List<String> load(Dist side, String... packages) {
        dist = side;
        List<String> done = new ArrayList<>();
        for (String pkg : packages) {
            if (!LOADED.add(pkg)) continue;
            // Classes are handled in file-name order, so a subscriber can be registered before its
            // mod is constructed, while Forge constructs the mod first.
            for (Class<?> c : classesIn(pkg)) {
                Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                if (sub != null && List.of(sub.value()).contains(side)) {
                    (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD_BUS : MinecraftForge.EVENT_BUS).register(c);
                    done.add("registered " + c.getSimpleName() + " on the " + sub.bus() + " bus");
                }
                Mod mod = c.getAnnotation(Mod.class);
                if (mod == null) continue;
                try {
                    c.getConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot construct mod " + mod.value(), e);
                }
                done.add("constructed mod " + mod.value() + " (" + c.getSimpleName() + ")");
            }
        }
        if (!done.isEmpty() && side == Dist.CLIENT) {
            MOD_BUS.post(new FMLClientSetupEvent());
            done.add("posted FMLClientSetupEvent on the MOD bus");
        }
        return done;
    }

    private static List<Class<?>> classesIn(String pkg) {
        List<Class<?>> classes = new ArrayList<>();
        ClassLoader loader = ModLoader.class.getClassLoader();
        try {
            for (URL url : Collections.list(loader.getResources(pkg.replace('.', '/')))) {
                try (Stream<Path> files = Files.list(Path.of(url.toURI()))) {
                    for (Path f : files.sorted().toList()) {
                        String name = f.getFileName().toString();
                        // Nested classes are skipped, so an annotated inner class is never
                        // registered, while Forge's scan finds those too.
                        if (name.endsWith(".class") && !name.contains("$")) {
                            classes.add(Class.forName(pkg + "." + name.substring(0, name.length() - 6), false, loader));
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException("cannot scan " + pkg, e);
        }
        return classes;
    }
}
