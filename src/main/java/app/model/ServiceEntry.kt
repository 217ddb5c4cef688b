/*
 * Describes one service with its role and supported language count. tier defaults to "validated".
 */
package app.model

data class ServiceEntry(val id: String, val displayZh: String, val role: String, val supportedLanguages: Int, val tier: String = "validated")
