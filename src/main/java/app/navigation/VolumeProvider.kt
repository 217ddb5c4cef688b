package app.navigation

import android.content.Context

/** The device's storage volumes, as the recording storage is given them. */
class VolumeProvider(val context: Context)
