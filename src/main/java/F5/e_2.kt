package F5

/** The download dialog's progress lambda (built with kind 6): it returns the [value] it captured. */
class e_2(kind: Int, private val value: Any?) : c4.a_2 {
    override fun invoke(): Any? = value
}
