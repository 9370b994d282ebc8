package unnamed

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** AES with a key and IV; the cipher text travels as Base64 text bytes. */
object AesCipher {
    fun encrypt(data: ByteArray, key: ByteArray, transformation: String, iv: ByteArray): ByteArray =
        Base64.encode(cipher(Cipher.ENCRYPT_MODE, key, transformation, iv).doFinal(data), Base64.NO_WRAP)

    fun decrypt(data: ByteArray, key: ByteArray, transformation: String, iv: ByteArray): ByteArray =
        cipher(Cipher.DECRYPT_MODE, key, transformation, iv).doFinal(Base64.decode(data, Base64.NO_WRAP))

    // For AES's 16-byte blocks PKCS7 padding is PKCS5 padding, the name the JVM's provider knows.
    private fun cipher(mode: Int, key: ByteArray, transformation: String, iv: ByteArray): Cipher =
        Cipher.getInstance(transformation.replace("PKCS7Padding", "PKCS5Padding")).apply {
            init(mode, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        }
}
