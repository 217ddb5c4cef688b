/*
 * Checks form input, each check returning null when the input is valid or a Chinese prompt when it
 * is not. Validators.emailError and ValidationHolder.checkEmail only forward to emailError.
 */
package app.validation

private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")

/** 邮箱格式检查（先去首尾空白）；合格返回 null，否则返回提示文案。 */
fun emailError(email: String): String? = when {
    email.isBlank() -> "请先填邮箱"
    !EMAIL.matches(email.trim()) -> "邮箱格式不正确，请检查后重填"
    else -> null
}

fun validateEmail(email: String): String? = emailError(email)

/** 验证码为 6 位数字。 */
fun codeError(code: String): String? =
    if (code.trim().length == 6 && code.trim().all { it in '0'..'9' }) null else "请填邮件里的 6 位验证码"

/** 密码至少 8 位。 */
fun passwordError(password: String): String? = when {
    password.isEmpty() -> "请先填密码"
    password.length < 8 -> "密码至少 8 位"
    else -> null
}

object Validators {
    fun emailError(email: String): String? = app.validation.emailError(email)
}

object ValidationHolder {
    fun checkEmail(email: String): String? = emailError(email)
}
