package drag;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function1;

public final class DragShadow extends View.DragShadowBuilder {
    public final Function1 drawBlock;
    public final Density density;
    public final long size;

    public DragShadow(Density density, long size, Function1 drawBlock) {
        this.density = density;
        this.size = size;
        this.drawBlock = drawBlock;
    }

    @Override // android.view.View.DragShadowBuilder
    public final void onDrawShadow(Canvas canvas) {
        // The shadow is always drawn left-to-right, whatever the view's own direction.
        // The scope's density, direction, canvas and size are put back once drawBlock returns.
        DragShadowDrawing.drawShadow(canvas, this.density, this.size, this.drawBlock);
    }

    @Override // android.view.View.DragShadowBuilder
    public final void onProvideShadowMetrics(Point point, Point point2) {
        long size = this.size;
        Density density = this.density;
        point.set(DragShadowDrawing.widthPx(density, size), DragShadowDrawing.heightPx(density, size));
        // The touch point is the shadow's centre; integer halving rounds down, so a 101 x 60
        // shadow gives (50, 30).
        point2.set(point.x / 2, point.y / 2);
    }
}
