/*
 * Groups an access token, a refresh token and a token type as three non-null strings.
 */
package app.feedback2

data class AuthTicket(
    val accessToken: String,
    val refreshToken: String,
    val tokenType: String,
)
