/*
 * Holds nullable account fields, exposes some under alias getters, and keeps string sets in the
 * companion for membership and verification checks.
 */
package app.feedback2

data class AccountInfo(
    val userId: String?,
    val email: String?,
    val emailVerified: Boolean?,
    val remainingMs: Long?,
    val purchaseUrl: String?,
    val defaultContext: String?,
    val membership: String?, // 会员层级标识
    val membershipUntil: String?, // 会员到期时间
) {
    /**
     * Gives "true", "false" or null, so emailVerified = true yields "true", which is the one
     * member of verifiedStatuses.
     */
    val emailStatus: String? get() = emailVerified?.toString()
    val plan: String? get() = membership
    val customContext: String? get() = defaultContext

    companion object {
        // 视为付费会员的 membership 标识集合
        val paidMemberships = setOf("vip", "member", "premium", "subscriber", "true")
        val verifiedStatuses = setOf("true")
    }
}
