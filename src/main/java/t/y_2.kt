package t

/** foundation's ColumnScope under the short name the help tips take as their context. */
typealias y_2 = androidx.compose.foundation.layout.ColumnScope
