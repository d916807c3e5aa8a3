package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's GuiGraphics (stubs/, not the game): a GUI-sized screen that keeps its fills. */
public class GuiGraphics {
    public record Fill(int x1, int y1, int x2, int y2, int argb) {}

    public final List<Fill> fills = new ArrayList<>();
    private final int width, height;

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() { return width; }
    public int guiHeight() { return height; }
    /**
     * Corners are kept as given, unlike the game's fill, which swaps them into order first.
     */
    public void fill(int x1, int y1, int x2, int y2, int argb) { fills.add(new Fill(x1, y1, x2, y2, argb)); }
}
