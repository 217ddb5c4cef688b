/*
 * Fixed list of six MediaStore column names; COLUMNS is the same list object, not a copy.
 */
package app.recording;

import kotlin.collections.CollectionsKt;

import java.util.List;

public abstract class MediaStoreColumns {
    public static final List columns = CollectionsKt.listOf(new String[]{"_id", "_display_name", "_size", "date_added", "relative_path", "owner_package_name"});
    public static final List COLUMNS = columns;
}
