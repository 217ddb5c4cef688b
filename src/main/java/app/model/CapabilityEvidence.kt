/*
 * Pairs two EngineEvidence records, serialized under the keys asr_evidence and mt_evidence.
 */
package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CapabilityEvidence(
    @SerialName("asr_evidence") val asr: EngineEvidence,
    @SerialName("mt_evidence") val mt: EngineEvidence,
)
