package app.enums

/**
 * The list of an enum's entries in ordinal order. The stdlib's kotlin.enums.EnumEntries is sealed,
 * so this copy names its own.
 */
internal interface EnumEntries : List<Enum<*>>
