package app.parcel

import android.os.Parcel

/** A value TypedCreator reads back from a parcel; this code shows nothing of what it holds. */
class TokenParcel(parcel: Parcel)
