package app.media

/** Media library rows this app published: selection and its argument. */
fun ownerSelection(): String = "owner_package_name = ?"

fun ownerSelectionArgs(packageName: String): Array<String> = arrayOf(packageName)
