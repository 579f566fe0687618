// Stand-in for Minecraft's PoseStack: a stack of 2D affine transforms that GuiGraphics applies to its drawing.
package com.mojang.blaze3d.vertex;

import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;

public final class PoseStack {
    private final Deque<AffineTransform> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new AffineTransform());
    }

    public void pushPose() {
        stack.push(new AffineTransform(stack.peek()));
    }

    /**
     * Unlike Minecraft, a pop of the base pose is ignored.
     */
    public void popPose() {
        if (stack.size() > 1) stack.pop();
    }

    public void translate(float x, float y) {
        stack.peek().translate(x, y);
    }

    public void scale(float x, float y) {
        stack.peek().scale(x, y);
    }

    /** The current transform (GUI coordinates to image pixels). */
    public AffineTransform last() {
        return stack.peek();
    }
}
