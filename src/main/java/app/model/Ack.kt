package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Tells the server the highest draft and final seq shown so far.
 */
@Serializable
@WireVariant("ack")
data class Ack(
    @SerialName("last_draft_seq") val lastDraftSeq: Int,
    @SerialName("last_final_seq") val lastFinalSeq: Int,
)
