package u;

import java.util.Map;

import androidx.compose.ui.layout.MeasureResult;

import kotlin.collections.MapsKt;

/**
 * Width and height are always 0, the alignment lines an empty map, and placing does nothing.
 */
public final class F_2 implements MeasureResult {
    @Override
    public final int getWidth() {
        return 0;
    }

    @Override
    public final int getHeight() {
        return 0;
    }

    @Override
    public final Map getAlignmentLines() {
        return MapsKt.emptyMap();
    }

    @Override
    public final void placeChildren() {
    }
}
