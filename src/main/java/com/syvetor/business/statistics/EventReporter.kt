/*
 * Sends one fixed analytics event: report() tracks an object with a fixed result string and code
 * 26 under eventName.
 */
package com.syvetor.business.statistics

import com.syvetor.business.utils.SensorsAnalyticsHelper
import com.syvetor.vipgift.StringDecoder
import org.json.JSONException
import org.json.JSONObject

object EventReporter {
    private val eventName = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf()
    )
    fun report(){
        sendEvent(StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ),26)
    }

    private fun sendEvent(result: String, requestResultCode: Int) {
        val jSONObject = JSONObject()
        try {
            jSONObject.put(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), result)
            jSONObject.put(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), requestResultCode)
        } catch (e: JSONException) {
            // The stack trace is printed, and the possibly partial object is still tracked.
            e.printStackTrace()
        }
        SensorsAnalyticsHelper.trackEvent(eventName, jSONObject)
    }
}
