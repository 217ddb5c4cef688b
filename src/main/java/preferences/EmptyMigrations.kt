/*
 * Supplies a preferences DataStore's migrations as a function of Context; the list returned is
 * always empty, whatever the context.
 */
package preferences

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences

/** No migrations for a preferences store. */
object EmptyMigrations : (Context) -> List<DataMigration<Preferences>> {
    override fun invoke(context: Context): List<DataMigration<Preferences>> = emptyList()
}
