/*
 * Parcelable creator whose type code selects which class to read from a parcel and which nullable
 * array type to allocate; codes 0 to 5 map to fixed classes, and any other code falls back to
 * ConfigParcel.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import app.config.ConfigParcel
import app.settings.SettingsParcel
import app.values.ByteString
import app.values.Sink
import app.values.ValueParcel

class TypedCreator(val type: Int) : Parcelable.Creator<Any> {
  override fun createFromParcel(
    parcel: Parcel,
  ): Any = when (type) {
    0 -> TokenParcel(parcel)
    // Type 1 reads two consecutive longs and passes them in read order.
    1 -> parcel.run { TimestampParcel(readLong(), readLong()) }
    2 -> SettingsParcel(parcel)
    3 -> ByteString(parcel)
    4 -> ValueParcel(parcel)
    5 -> Sink(parcel)
    else -> ConfigParcel(parcel)
  }

  override fun newArray(
    size: Int,
  ): Array<out Any?> = when (type) {
    0 -> Array<TokenParcel?>(size) { null }
    1 -> Array<TimestampParcel?>(size) { null }
    2 -> Array<SettingsParcel?>(size) { null }
    3 -> Array<ByteString?>(size) { null }
    4 -> Array<ValueParcel?>(size) { null }
    5 -> Array<Sink?>(size) { null }
    else -> Array<ConfigParcel?>(size) { null }
  }
}
