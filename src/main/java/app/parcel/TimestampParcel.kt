package app.parcel

/** Two longs TypedCreator reads back from a parcel, in the order they were written. */
class TimestampParcel(val first: Long, val second: Long)
