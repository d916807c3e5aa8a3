package net.minecraft.network.chat;

/** Stand-in for the game's Component (stubs/, not the game): plain text. */
public interface Component {
    String getString();

    static Component literal(String text) { return () -> text; }
}
