package unnamed

import com.blankj.utilcode.util.RegexUtils

/** Checks e-mail addresses typed by the user. */
object EmailValidator {
    fun validate(email: String): Boolean = RegexUtils.isEmail(email)
}
