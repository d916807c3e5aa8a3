package net.minecraftforge.network.simple;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Stand-in for Forge's SimpleChannel (stubs/, not Forge): a message is written to bytes, its id
 * first, with the registered encoder; each connected target player whose connection leads to the in-process
 * client gets the bytes decoded with the registered decoder and handled there. What was sent is kept
 * so that a run can show it.
 */
public class SimpleChannel {
    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    /** A message that went out, its size in bytes and the players it went to. */
    public record Sent(Object message, int bytes, List<ServerPlayer> to) {
        @Override public String toString() {
            StringJoiner fields = new StringJoiner(", ", message.getClass().getSimpleName() + "{", "}");
            for (Field f : message.getClass().getDeclaredFields()) {
                try {
                    f.setAccessible(true);
                    fields.add(f.getName() + "=" + f.get(message));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            return fields + " " + bytes + " bytes to " + to.stream().map(p -> p.m_7755_().getString()).toList();
        }
    }

    /**
     * Forge's channel keeps no such list; every call to send appends here, even when no target
     * player gets the bytes.
     */
    public final List<Sent> sent = new ArrayList<>();
    private final ResourceLocation name;
    private final Map<Integer, Message<?>> byId = new HashMap<>();
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (byId.containsKey(id) || byType.containsKey(type)) {
            throw new IllegalArgumentException(name + ": message " + id + " (" + type.getSimpleName() + ") registered twice");
        }
        Message<M> m = new Message<>(id, encoder, decoder, handler);
        byId.put(id, m);
        byType.put(type, m);
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Message<M> m = (Message<M>) byType.get(message.getClass());
        if (m == null) throw new IllegalArgumentException(name + ": unregistered message " + message.getClass().getName());
        FriendlyByteBuf out = new FriendlyByteBuf();
        out.m_130130_(m.id());
        m.encoder().accept(message, out);
        byte[] bytes = out.toByteArray();
        List<ServerPlayer> to = target.players().stream().filter(p -> !p.m_9232_()).toList();
        sent.add(new Sent(message, bytes.length, to));
        for (ServerPlayer p : to) {
            // The bytes are decoded and handled at once on the sending thread, before send
            // returns, where Forge hands them to the handler later on the receiving side's network
            // thread.
            if (p.f_8906_.client != null) receive(bytes, new NetworkEvent.Context(p.f_8906_.client));
        }
    }

    @SuppressWarnings("unchecked")
    private void receive(byte[] bytes, NetworkEvent.Context context) {
        FriendlyByteBuf in = new FriendlyByteBuf(bytes);
        Message<Object> m = (Message<Object>) byId.get(in.m_130242_());
        m.handler().accept(m.decoder().apply(in), () -> context);
    }
}
