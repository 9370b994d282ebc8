package unnamed

import okio.ByteString.Companion.encodeUtf8

private val STANDARD_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".encodeUtf8().toByteArray()

private val URL_SAFE_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".encodeUtf8().toByteArray()

fun String.decode(): ByteArray? {
    var limit = length
    // Trailing padding and whitespace carry no bits, so they are trimmed before sizing the output.
    while (limit > 0) {
        val c = this[limit - 1]
        if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
            break
        }
        limit--
    }
    // Upper bound of 6 bits per char, e.g. limit 8 gives 6 bytes. Inner whitespace makes it too
    // large, which the final copyOf trims.
    val output = ByteArray((6L * limit / 8L).toInt())
    var outCount = 0
    var inCount = 0
    var word = 0
    for (pos in 0 until limit) {
        val c = this[pos]

        // Both the standard and URL-safe alphabets are accepted. Any other character fails the
        // whole decode with null, and an empty string gives an empty array.
        val bits: Int = when (c) {
            in 'A'..'Z' -> c - 'A'
            in 'a'..'z' -> c - 'a' + 26
            in '0'..'9' -> c - '0' + 52
            '+', '-' -> 62
            '/', '_' -> 63
            '\n', '\r', ' ', '\t' -> continue
            else -> return null
        }

        // Append this char's 6 bits to the word.
        word = word shl 6 or bits

        inCount++

        // For every 4 chars of input, we accumulate 24 bits of output. Emit 3 bytes.
        if (inCount % 4 == 0) {
            output[outCount++] = (word shr 16).toByte()
            output[outCount++] = (word shr 8).toByte()
            output[outCount++] = word.toByte()
        }
    }

    val lastWordChars = inCount % 4
    when (lastWordChars) {
        1 -> {
            // We read 1 char followed by "===". But 6 bits is a truncated byte! Fail.
            return null
        }
        2 -> {
            // We read 2 chars followed by "==". Emit 1 byte with 8 of those 12 bits.
            word = word shl 12
            output[outCount++] = (word shr 16).toByte()
        }
        3 -> {
            // We read 3 chars, followed by "=". Emit 2 bytes for 16 of those 18 bits.
            word = word shl 6
            output[outCount++] = (word shr 16).toByte()
            output[outCount++] = (word shr 8).toByte()
        }
    }

    // If we sized our output byte array perfectly, we're done.
    if (outCount == output.size) return output

    // Copy the decoded bytes to a new, right-sized byte array.
    return output.copyOf(outCount)
}

/**
 * Each started 3-byte group becomes 4 chars. For example, 5 bytes give 8 chars ending in one '='.
 */
fun ByteArray.encode(map: ByteArray = STANDARD_ALPHABET): String {
    val output = ByteArray((size + 2) / 3 * 4)

    // Iterate over all complete groups of 3 input bytes.
    val inputLength = size - size % 3
    var inCount = 0
    var outCount = 0
    while (inCount < inputLength) {
        // "and 0xff" undoes sign extension, so byte 0x80 indexes 32 and not a negative slot.
        val b0 = this[inCount++].toInt() and 0xff
        val b1 = this[inCount++].toInt() and 0xff
        val b2 = this[inCount++].toInt() and 0xff

        output[outCount++] = map[b0 shr 2]
        output[outCount++] = map[(b0 and 0x03) shl 4 or (b1 shr 4)]
        output[outCount++] = map[(b1 and 0x0f) shl 2 or (b2 shr 6)]
        output[outCount++] = map[(b2 and 0x3f)]
    }

    when (size - inputLength) {
        1 -> {
            // One leftover: emit [ccccccbb|bbbb====].
            val b0 = this[inCount].toInt() and 0xff
            output[outCount++] = map[b0 shr 2]
            output[outCount++] = map[(b0 and 0x03) shl 4]
            output[outCount++] = '='.code.toByte() // PAD
            output[outCount] = '='.code.toByte() // PAD
        }
        2 -> {
            // Two leftover: emit [ccccccbb|bbbbcccc|cc======].
            val b0 = this[inCount].toInt() and 0xff
            val b1 = this[inCount + 1].toInt() and 0xff
            output[outCount++] = map[b0 shr 2]
            output[outCount++] = map[(b0 and 0x03) shl 4 or (b1 shr 4)]
            output[outCount++] = map[(b1 and 0x0f) shl 2]
            output[outCount] = '='.code.toByte() // PAD
        }
    }

    // Use UTF-8/US-ASCII because all encoded bytes are single-byte UTF-8.
    return output.decodeToString()
}
