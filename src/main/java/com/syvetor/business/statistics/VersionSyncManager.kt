/*
 * Keeps the last remote version that was synced successfully and asks StatisticsNetController to
 * sync only when a newer one is offered. The version is cached in cachedVersion and persisted in
 * the default MMKV store under versionKey. STATUS_UNKNOWN marks the cache as unread. fetchUpdate
 * compares the offered version with the stored one and, if it is higher, starts a request with two
 * listeners that capture that version. Only the success listener stores it, so a failed sync
 * leaves the old version and a later call with the same number tries again.
 */
package com.syvetor.business.statistics

import com.android.volley.Response
import com.android.volley.VolleyError
import com.syvetor.business.utils.LogUtils
import com.syvetor.vipgift.StringDecoder
import com.tencent.mmkv.MMKV
import org.json.JSONObject

object VersionSyncManager {
    @JvmField
    val TAG = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf()
    )

    /** persisted key for the cached remote version */
    @JvmField
    val versionKey = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf()
    )

    const val CODE_NEG4 = -4
    const val CODE_NEG3 = -3
    const val CODE_NEG2 = -2
    const val CODE_NEG1 = -1
    /**
     * Both the "not read yet" marker and the default when no version is stored, so on first run
     * any remote version above -5 triggers a sync.
     */
    private const val STATUS_UNKNOWN = -5

    private var cachedVersion: Int = STATUS_UNKNOWN

    /**
     * Reads the store only while the cache holds -5, so a store that cannot be opened or has no
     * key is read again on every call.
     */
    private fun loadVersion(): Int {
        if (cachedVersion == STATUS_UNKNOWN) {
            val kv = MMKV.defaultMMKV()
            cachedVersion = kv?.getInt(versionKey, STATUS_UNKNOWN) ?: STATUS_UNKNOWN
        }
        return cachedVersion
    }

    /**
     * Updates memory before disk, so the next loadVersion sees the new value even if the store
     * could not be opened.
     */
    private fun storeVersion(version: Int) {
        cachedVersion = version
        val kv = MMKV.defaultMMKV()
        kv?.putInt(versionKey, version)
        LogUtils.debug(
            TAG,
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ) + version
        )
    }

    /**
     * 同步数据
     */
    fun fetchUpdate(remoteVersion: Int) {
        LogUtils.debug(
            TAG,
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ) + remoteVersion + StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ) + loadVersion()
        )
        // Equal or lower versions are skipped: with 3 stored, remote 3 returns here and remote 4
        // syncs.
        if (remoteVersion <= loadVersion()) {
            LogUtils.debug(
                TAG,
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
            return
        }

        // Only exceptions thrown while starting the request land here; the outcome arrives later
        // through the listeners.
        try {
            StatisticsNetController.instance
                .syncVersion(
                    remoteVersion,
                    SyncSuccessListener(remoteVersion),
                    SyncErrorListener(remoteVersion)
                )
        } catch (e: Exception) {
            e.getStackTrace()
            LogUtils.warn(TAG, StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ) + e)
        }
    }

    /**
     * Expects the response to be a JSONObject; its content is only passed to handleResponse, which
     * stores the captured version.
     */
    private class SyncSuccessListener(private val version: Int) : Response.Listener<Any> {
        override fun onResponse(response: Any) {
            val jsonObject = response as JSONObject
            handleResponse(jsonObject)
        }

        fun handleResponse(response: JSONObject) {
            LogUtils.debug(
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ),
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) + version
            )
            storeVersion(version)
        }
    }

    /**
     * Only logs the failure and stores nothing, so the cached version stays and the same remote
     * version will be fetched again.
     */
    private class SyncErrorListener(private val version: Int) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError?) {
            LogUtils.e(
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ),
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) + version
            )
        }
    }
}
