/*
 * Keeps subscription start and end times, three export settings and an order list in a private
 * SharedPreferences file. Every access goes through a nullable preferences handle, so with no
 * application instance, writes do nothing and reads return their defaults. Orders are turned into
 * JSON with Gson and passed through AesCipher with a fixed key and IV before they are stored as a
 * string.
 */
package unnamed

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obvinix.piccutout.backgroundremover.PicCutoutApp

object SubscriptionStore {
    private val preferences = PicCutoutApp.application?.getSharedPreferences("InternalPurchase", Context.MODE_PRIVATE)
    private val getKey = "YOUR_16_BYTE_KEY"
    private val aesKey: ByteArray = getKey.toByteArray()
    private val aesIv: ByteArray = getKey.toByteArray()

    /**
     * Null times are stored as -1, the same value getEndTime returns when nothing was saved.
     */
    fun saveTimes(startTime: Long?, endTime: Long?) {
        val editor = preferences?.edit()
        editor?.apply {
            putLong("StartTime", startTime ?: -1L)
            putLong("EndTime", endTime ?: -1L)
            apply()
        }
    }

    fun getEndTime(): Long = preferences?.getLong("EndTime", -1L) ?: -1L

    fun saveSettings(isPng: Int, qualityType: Int, waterMarkType: Int) {
        preferences?.edit().apply {
            this?.putInt("isPng", isPng)
            this?.putInt("qualityType", qualityType)
            this?.putInt("waterMarkType", waterMarkType)
            this?.apply()
        }
    }

    /**
     * Returns isPng, qualityType and waterMarkType in that order, each defaulting to 1 when unset.
     */
    fun getSettings(): List<Int> {
        val isPng = preferences?.getInt("isPng", 1) ?: 1
        val qualityType = preferences?.getInt("qualityType", 1) ?: 1
        val waterMarkType = preferences?.getInt("waterMarkType", 1) ?: 1
        return listOf(isPng, qualityType, waterMarkType)
    }

    // Orders are kept as AES-encrypted JSON; an empty list clears the stored value.
    fun saveOrders(orderInfo: List<OrderInfo>) {
        if (orderInfo.isNotEmpty()) {
            val getList = Gson().toJson(orderInfo)
            preferences?.edit().apply {
                this?.putString("UserOrder", AesCipher.encrypt(getList.toByteArray(), aesKey, "AES/CBC/PKCS7Padding", aesIv).toString(Charsets.UTF_8))
                this?.apply()
            }
        } else {
            preferences?.edit().apply {
                this?.remove("UserOrder")
                this?.apply()
            }
        }
    }

    /**
     * Assigning null clears the stored orders, the same as assigning an empty list. JvmName
     * renames the JVM accessors so the getter does not clash with the getOrders method.
     */
    var orders: List<OrderInfo>?
        @JvmName("readOrders") get() = getOrders()
        @JvmName("writeOrders") set(value) = saveOrders(value ?: emptyList())

    fun getOrders(): List<OrderInfo>? {
        // Returns null when nothing is stored or the string is empty. Otherwise it decrypts the
        // string and parses it as a List of OrderInfo.
        return preferences?.getString("UserOrder", null)?.let {
            if (it.isNotEmpty()) {
                val getOrders = AesCipher.decrypt(it.toByteArray(), aesKey, "AES/CBC/PKCS7Padding", aesIv)
                val gson = Gson()
                gson.fromJson<List<OrderInfo>>(getOrders.toString(Charsets.UTF_8), object : TypeToken<List<OrderInfo>>() {}.type)
            } else {
                null
            }
        }
    }
}
