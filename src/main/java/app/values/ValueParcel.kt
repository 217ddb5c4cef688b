package app.values

import android.os.Parcel

/** A value TypedCreator reads back from a parcel; this code shows nothing of what it holds. */
class ValueParcel(parcel: Parcel)
