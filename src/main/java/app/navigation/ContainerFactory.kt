package app.navigation

import app.glossary.GlossaryRepository
import com.dcrj.translate.data.db.TranslateDatabase
import network.RequestClient

/**
 * Builds the container's part number [index] on first use (the lazies of [AppContainer]); the
 * result is typed by the property that holds it.
 */
class ContainerFactory<T>(private val container: AppContainer, private val index: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = with(container) {
        when (index) {
            0 -> TranslateDatabase.build(context)
            2 -> RequestClient(
                sessionRepo.value,
                GlossaryRepository(databaseHelper.value, clockSource.value),
            )
            6 -> ResumeRepository(databaseHelper.value)
            else -> null
        }
    } as T
}
