/*
 * Names the visual media picker's request type g_2 in package e.
 */
package e

import androidx.activity.result.PickVisualMediaRequest

typealias g_2 = PickVisualMediaRequest
