package unnamed

object ApiConfig {
    /**
     * Empty; calling it changes no state.
     */
    fun init() {

    }

    object Environment2 {

        const val ENVIRONMENT = "YOUR_APP_ID"

        fun getEnvironment() = ENVIRONMENT

    }

    object ApiEndpoints {
        /**
         * Base hosts have no trailing slash, so callers add their own path separator.
         */
        private const val BASE_URL = "https://api.photo-app.example"

        fun getBaseUrl() = BASE_URL
    }

    object MaterialEndpoints {
        private const val MATERIAL_URL = "https://material.photo-app.example"
        /**
         * The version is kept as a string, not a number.
         */
        private const val MATERIAL_VERSION = "14"

        fun getMaterialUrl(): String = MATERIAL_URL

        fun getMaterialVersion(): String = MATERIAL_VERSION

    }
}
