package drag;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import c4.k_2;

import colorspace.q_2;

public final class DragShadow extends View.DragShadowBuilder {
    public final k_2 drawBlock;
    public final R0.b_2 density;
    public final long size;

    public DragShadow(R0.c_2 density, long size, k_2 drawBlock) {
        this.density = density;
        this.size = size;
        this.drawBlock = drawBlock;
    }

    @Override // android.view.View.DragShadowBuilder
    public final void onDrawShadow(Canvas canvas) {
        h0.b_2 drawScope = new h0.b_2();
        // The shadow is always drawn left-to-right, whatever the view's own direction.
        R0.k_2 layoutDirection = R0.k_2.Ltr;
        Canvas sharedCanvas = f0.d_2.a;
        f0.c_2 canvasWriter = new f0.c_2();
        canvasWriter.a = canvas;
        // Save the scope's density, direction, canvas and size; they are put back once drawBlock
        // returns.
        h0.a_2 state = drawScope.q;
        R0.b_2 previousDensity = state.a;
        R0.k_2 previousLayoutDirection = state.b;
        q_2 previousCanvas = state.c;
        long previousSize = state.d;
        state.a = this.density;
        state.b = layoutDirection;
        state.c = canvasWriter;
        state.d = this.size;
        // n() and h() bracket drawBlock on the wrapped Android canvas; keep the draw call between
        // them.
        canvasWriter.n();
        this.drawBlock.a(drawScope);
        canvasWriter.h();
        state.a = previousDensity;
        state.b = previousLayoutDirection;
        state.c = previousCanvas;
        state.d = previousSize;
    }

    @Override // android.view.View.DragShadowBuilder
    public final void onProvideShadowMetrics(Point point, Point point2) {
        long size = this.size;
        float width = e0.f_2.d(size);
        R0.b_2 density = this.density;
        point.set(density.W(density.G0(width)), density.W(density.G0(e0.f_2.b(size))));
        // The touch point is the shadow's centre; integer halving rounds down, so a 101 x 60
        // shadow gives (50, 30).
        point2.set(point.x / 2, point.y / 2);
    }
}
