package unnamed

/**
 * Headers for the next requests. HttpEngineImpl copies them when ApiClient.configure builds its
 * client, so set them before configuring.
 */
class HeaderHolder private constructor() {
    private val values = LinkedHashMap<String, Any>()

    val headers: Map<String, Any>
        @Synchronized get() = LinkedHashMap(values)

    @Synchronized
    fun put(key: String, value: Any) {
        values[key] = value
    }

    @Synchronized
    fun putAll(map: Map<String, Any>) {
        values.putAll(map)
    }

    @Synchronized
    fun clear() {
        values.clear()
    }

    companion object {
        private val instance = HeaderHolder()

        @JvmStatic
        fun getInstance(): HeaderHolder = instance
    }
}
