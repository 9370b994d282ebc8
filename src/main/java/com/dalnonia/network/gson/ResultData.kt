package com.dalnonia.network.gson

/**
 * What a request hands back: the envelope's code and message, and obj, the converted data (null
 * when the request did not succeed).
 */
class ResultData<T>(val code: Int?, val message: String?, val obj: T?) {
    override fun toString(): String = "ResultData(code=$code, message=$message, obj=$obj)"
}
