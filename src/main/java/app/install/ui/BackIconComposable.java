/*
 * Composable lambda that draws a back-arrow icon tinted from the theme colors. The vector is built
 * on first use and kept in IconCache.arrowBack, so later compositions reuse it instead of
 * rebuilding the path.
 */
package app.install.ui;

import app.ui.language.ThemeAccessors;

import java.util.ArrayList;
import kotlin.Unit;

/** Back arrow icon; the vector is built once and cached. */
public final class BackIconComposable implements functions.Function2 {
  public static final BackIconComposable INSTANCE = new BackIconComposable();

  @Override
  public final Object invoke(Object composer, Object changed) {
    invoke((runtime.UiComposer) composer, ((Number) changed).intValue());
    return Unit.INSTANCE;
  }

  public final void invoke(runtime.UiComposer composer, int changed) {
    // When the low two bits of changed equal 2 and the composer reports it can skip, the whole
    // body is skipped; any other value draws the icon.
    if ((changed & 3) == 2) {
      runtime.UiComposerImpl impl = (runtime.UiComposerImpl) composer;
      if (impl.isSkipping()) {
        impl.skipToGroupEnd();
        return;
      }
    }
    vector.VectorIcon icon = icons.IconCache.arrowBack;
    if (icon == null) {
      vector.VectorIconBuilder builder = new vector.VectorIconBuilder("AutoMirrored.Filled.ArrowBack", true);
      int fill = vector.VectorDefaults.FILL_TYPE;
      colorspace.SolidColor brush = new colorspace.SolidColor(colorspace.Palette.BLACK);
      geometry.PathBuilder path = new geometry.PathBuilder(4, false);
      // Traced: from (20, 11) left to (7.83, 11), up the head edge to (12, 4), to the tip at (4,
      // 12), down to (12, 20), back in to (7.83, 13), across to (20, 13) and up 2 to the start.
      path.moveTo(20.0f, 11.0f);
      ArrayList nodes = path.nodes;
      nodes.add(new vector.HorizontalTo(7.83f));
      path.lineToRelative(5.59f, -5.59f);
      path.lineTo(12.0f, 4.0f);
      path.lineToRelative(-8.0f, 8.0f);
      path.lineToRelative(8.0f, 8.0f);
      path.lineToRelative(1.41f, -1.41f);
      path.lineTo(7.83f, 13.0f);
      nodes.add(new vector.HorizontalTo(20.0f));
      path.verticalLineToRelative(-2.0f);
      path.close();
      vector.VectorIconBuilder.addPath(builder, nodes, brush);
      icon = builder.build();
      icons.IconCache.arrowBack = icon;
    }
    // The Chinese string is passed as the icon's content description.
    material.IconComponents.Icon_ww6aTOc(icon, "返回账号", null, material.IconComponents.iconTint(ThemeAccessors.INSTANCE.getColors(composer, 0)), composer, 48, 4);
  }
}
