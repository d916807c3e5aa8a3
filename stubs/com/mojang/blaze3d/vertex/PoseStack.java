package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** Stand-in for the game's PoseStack (stubs/, not the game): a stack of JOML model matrices. */
public class PoseStack {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public PoseStack() { stack.push(new Matrix4f()); }

    public void pushPose() { stack.push(new Matrix4f(stack.peek())); }

    public void popPose() {
        // Popping the last entry throws here; the game's PoseStack has no such check.
        if (stack.size() == 1) throw new IllegalStateException("popPose without pushPose");
        stack.pop();
    }

    public void translate(double x, double y, double z) { stack.peek().translate((float) x, (float) y, (float) z); }
    public void mulPose(Quaternionf rotation) { stack.peek().rotate(rotation); }
    public Matrix4f last() { return stack.peek(); }

    /** True when every push was popped. */
    public boolean clear() { return stack.size() == 1; }
}
