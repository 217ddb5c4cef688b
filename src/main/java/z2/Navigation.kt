// Navigation's option builders under the names app/auth uses.
package z2

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

typealias H = NavOptionsBuilder

typealias S_2 = PopUpToBuilder

/** launchSingleTop */
var H.b: Boolean
    get() = launchSingleTop
    set(value) { launchSingleTop = value }

/** inclusive */
var S_2.a: Boolean
    get() = inclusive
    set(value) { inclusive = value }
