package unnamed

/**
 * Parses the string as an [Int] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 *
 * For a string like "12" it is 12.
 * For a string "abc" it is null.
 */
public fun String.toIntOrNull(): Int? = toIntOrNull(10)

/**
 * Parses the string as an [Int] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 *
 * @param radix the base to use for conversion.
 */
public fun String.toIntOrNull(radix: Int): Int? {
    // An invalid radix throws instead of returning null.
    require(radix in Character.MIN_RADIX..Character.MAX_RADIX) { "radix $radix was not in valid range ${Character.MIN_RADIX..Character.MAX_RADIX}" }

    val length = length
    if (length == 0) return null

    var index: Int = 0
    var start: Int
    val isNegative: Boolean
    val limit: Int
    val firstChar = this[0]
    // Any character below '0' is checked as a sign here; a lone sign is not a number.
    if (firstChar < '0') { // Possible leading "+" or "-"
        if (length == 1) return null
        when (firstChar) {
            '-' -> {
                // Digits accumulate as a negative value because Int.MIN_VALUE has no positive
                // counterpart: "-2147483648" parses, "+2147483648" does not.
                limit = Int.MIN_VALUE
                isNegative = true
                start = 1
            }
            '+' -> {
                limit = -Int.MAX_VALUE
                isNegative = false
                start = 1
            }
            else -> return null
        }
    } else {
        start = 0
        isNegative = false
        limit = -Int.MAX_VALUE
    }
    // limit for the largest radix, narrowed to the actual radix when first reached
    var limitBeforeMul = -59652323

    var result = 0
    index = start
    while (index < length) {
        val digit = Character.digit(this[index].code, radix)
        if (digit < 0) return null

        // The first time result drops below the starting bound, it is narrowed once to limit /
        // radix; a second crossing is overflow.
        if (result < limitBeforeMul) {
            if (limitBeforeMul != -59652323) return null
            else {
                // Try the limit
                limitBeforeMul = limit / radix
                if (result < limitBeforeMul) return null
            }
        }

        // Checked before subtracting the digit: "2147483648" reaches -2147483640, which is below
        // -2147483647 + 8, so it returns null.
        val nextResult = result * radix
        if (nextResult < limit + digit) return null
        result = nextResult - digit
        index++
    }
    // For "-12" result goes -1 then -12 and is kept; "12" is negated to 12.
    return if (isNegative) result else -result
}

/**
 * Parses the string as a [Long] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 *
 * For a string like "12" it is 12.
 * For a string "abc" it is null.
 */
public fun String.toLongOrNull(): Long? = toLongOrNull(10)

/**
 * Parses the string as a [Long] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 *
 * @param radix the base to use for conversion.
 */
public fun String.toLongOrNull(radix: Int): Long? {
    // Same scheme as the Int version, with Long bounds.
    require(radix in Character.MIN_RADIX..Character.MAX_RADIX) { "radix $radix was not in valid range ${Character.MIN_RADIX..Character.MAX_RADIX}" }

    val length = length
    if (length == 0) return null

    var index: Int = 0
    var start: Int
    val isNegative: Boolean
    val limit: Long
    val firstChar = this[0]
    if (firstChar < '0') { // Possible leading "+" or "-"
        if (length == 1) return null
        when (firstChar) {
            '-' -> {
                limit = Long.MIN_VALUE
                isNegative = true
                start = 1
            }
            '+' -> {
                limit = -Long.MAX_VALUE
                isNegative = false
                start = 1
            }
            else -> return null
        }
    } else {
        start = 0
        isNegative = false
        limit = -Long.MAX_VALUE
    }
    // limit for the largest radix, narrowed to the actual radix when first reached
    var limitBeforeMul = -256204778801521550
    var result = 0L
    index = start
    while (index < length) {
        val digit = Character.digit(this[index].code, radix)
        if (digit < 0) return null

        if (result < limitBeforeMul) {
            if (limitBeforeMul != -256204778801521550) return null
            else {
                // Try the limit
                limitBeforeMul = limit / radix
                if (result < limitBeforeMul) return null
            }
        }

        val nextResult = result * radix
        // Overflow check before subtracting the digit, as in the Int version.
        if (nextResult < limit + digit) return null
        result = nextResult - digit
        index++
    }
    return if (isNegative) result else -result
}
