/*
 * Wraps ContentResolver calls on the external audio collection. query turns cursor rows into maps
 * keyed by column name, insert converts a map through toContentValues, and delete removes an item
 * by its URI string. The class keeps no state beyond the context and the fixed collection URI.
 */
package app.recording

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore

/**
 * The system media library's audio collection as plain maps: recordings are published, listed and
 * probed through it. Each queried row carries its content URI under "__uri".
 */
class AudioMediaStore(val context: Context) {
    private val collection: Uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI

    fun query(columns: List<*>, selection: String?, selectionArgs: Array<String>?): List<Map<String, Any?>> {
        val projection = columns.map { it.toString() }.toTypedArray()
        // A null cursor gives an empty list, the same result as no matching rows.
        val cursor = context.contentResolver.query(collection, projection, selection, selectionArgs, null) ?: return emptyList()
        return cursor.use { c ->
            val rows = ArrayList<Map<String, Any?>>()
            while (c.moveToNext()) {
                val row = HashMap<String, Any?>()
                for (i in 0 until c.columnCount) {
                    // Integer columns come back as Long and null columns as null; every other
                    // column type is read with getString.
                    row[c.getColumnName(i)] = when (c.getType(i)) {
                        Cursor.FIELD_TYPE_NULL -> null
                        Cursor.FIELD_TYPE_INTEGER -> c.getLong(i)
                        else -> c.getString(i)
                    }
                }
                // getColumnIndexOrThrow needs _id in the projection, or every query throws
                // IllegalArgumentException; an _id of 42 gives the collection URI with /42
                // appended.
                row["__uri"] = ContentUris.withAppendedId(collection, c.getLong(c.getColumnIndexOrThrow("_id"))).toString()
                rows.add(row)
            }
            rows
        }
    }

    /** The new item's content URI, or null when the library refuses it. */
    fun insert(values: Map<String, Any?>): String? =
        context.contentResolver.insert(collection, toContentValues(values))?.toString()

    /**
     * Returns how many rows were removed; where and whereArgs narrow the match beyond the URI.
     */
    fun delete(uri: String, where: String?, whereArgs: Array<String>?): Int =
        context.contentResolver.delete(Uri.parse(uri), where, whereArgs)

    companion object {
        @JvmStatic
        fun toContentValues(values: Map<String, Any?>): ContentValues = ContentValues().apply {
            for ((key, value) in values) {
                // Int, Long and Boolean values keep their type; any other value, a Float or a
                // Double for example, is stored as its toString text.
                when (value) {
                    null -> putNull(key)
                    is Int -> put(key, value)
                    is Long -> put(key, value)
                    is Boolean -> put(key, value)
                    else -> put(key, value.toString())
                }
            }
        }
    }
}
