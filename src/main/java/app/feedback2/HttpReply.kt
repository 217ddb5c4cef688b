/*
 * Carries the status code and full text body of a 2xx reply from ApiClient.send.
 */
package app.feedback2

data class HttpReply(
    val status: Int,
    val body: String,
)
