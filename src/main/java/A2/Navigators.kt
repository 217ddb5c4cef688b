/*
 * Gives Navigator's popBackStack a short name; a null entry throws.
 */
package A2

import androidx.navigation.Navigator

typealias w_2 = Navigator<*>

/** popBackStack */
fun w_2.e(entry: z2.k_2?, savedState: Boolean) = popBackStack(entry!!, savedState)
