package com.dalnonia.network.gson

import com.google.gson.JsonElement

/**
 * The servers' JSON envelope as it arrives: code, a message (under "message" or "msg") and data.
 * data stays a JSON tree so it can be converted into the caller's class afterwards.
 */
class ResponseData {
    var code: Int? = null
    var message: String? = null
    var msg: String? = null
    var data: JsonElement? = null

    val errorMsg: String?
        get() = message ?: msg

    fun isSuccess(): Boolean = code == 200
}
