/*
 * Holds the picker's image-only media type as d_2.a.
 */
package f

import androidx.activity.result.contract.ActivityResultContracts

object d_2 {
    val a = ActivityResultContracts.PickVisualMedia.ImageOnly
}
