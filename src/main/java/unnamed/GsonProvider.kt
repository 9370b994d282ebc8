package unnamed

import com.google.gson.GsonBuilder

/**
 * The Gson set-up of the HTTP layer (Retrofit's converter).
 */
class GsonProvider {
    fun builder(): GsonBuilder = GsonBuilder()
}
