/*
 * Wraps an AuthApi as an ActionCallback, so a caller can run one of its calls with a String input
 * chosen by kind. Any other input type fails the cast with ClassCastException.
 */
package app.feedback2

import app.callback.ActionCallback

private class AuthAction(
    private val service: AuthApi,
    private val kind: Int,
) : ActionCallback {
    // kind 0、1 走 request；2 以“刷新”提交，其余以“登录”提交
    override fun perform(input: Any): Any {
        val body = input as String
        return when (kind) {
            0 -> service.request(body)
            1 -> service.request(body)
            2 -> service.submit(body, "刷新")
            else -> service.submit(body, "登录")
        }
    }
}
