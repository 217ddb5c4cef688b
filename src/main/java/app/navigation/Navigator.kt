/*
 * A fun interface, so any lambda taking the signed-in email implements it.
 */
package app.navigation

/** 登录页把登录成功交给应用（建立登录态、核对账号）。 */
fun interface Navigator {
    fun onLoggedIn(email: String)
}
