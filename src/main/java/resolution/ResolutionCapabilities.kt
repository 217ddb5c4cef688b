package resolution

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleCapability
import kotlin.reflect.jvm.internal.impl.resolve.ResolutionAnchorProvider

object ResolutionCapabilities {
    /**
     * A module's resolution anchor provider. Like the library's own (private) key, no module that
     * kotlin-reflect builds sets it.
     */
    @JvmField
    val anchorKey = ModuleCapability<ResolutionAnchorProvider>("ResolutionAnchorProvider")
}
