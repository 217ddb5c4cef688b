package app.navigation

import android.view.View

/** The screen a playback engine plays for; its player is built with [scene]'s context. */
class SceneHolder(val scene: View)
