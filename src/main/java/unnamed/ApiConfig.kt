/*
 * Holds endpoint and setting values read from JVM system properties, each with a built-in default.
 * The getters re-read the property on every access, so a property set later is picked up. init
 * does nothing.
 */
package unnamed

object ApiConfig {
    fun init() {

    }

    object Environment {

        val ENVIRONMENT: String get() = System.getProperty("piccutout.oss.bucket", "YOUR_APP_ID")

        fun getEnvironment() = ENVIRONMENT

    }

    object ApiEndpoints {
        private val BASE_URL: String get() = System.getProperty("piccutout.api.url", "https://api.photo-app.example")

        val baseUrl: String get() = BASE_URL
    }

    object MaterialEndpoints {
        private val MATERIAL_URL: String get() = System.getProperty("piccutout.material.url", "https://material.photo-app.example")
        /**
         * Fixed at compile time, unlike the property-backed values above.
         */
        private const val MATERIAL_VERSION = "14"

        fun getMaterialUrl(): String = MATERIAL_URL

        fun getMaterialVersion(): String = MATERIAL_VERSION

    }
}
