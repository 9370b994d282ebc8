package unnamed

/**
 * Parameters sent with every JSON body and upload; callers' own keys of the same name win.
 * params hands out a copy, so adding to it changes nothing here.
 */
class CommonParams private constructor() {
    private val values = LinkedHashMap<String, Any>()

    val params: MutableMap<String, Any>
        get() = LinkedHashMap(values)

    fun put(key: String, value: Any) {
        values[key] = value
    }

    companion object {
        private val instance = CommonParams()

        @JvmStatic
        fun get(): CommonParams = instance
    }
}
