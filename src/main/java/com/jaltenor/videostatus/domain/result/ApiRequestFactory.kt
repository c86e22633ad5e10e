/*
 * Builds encoded request payloads for the server. Each builder stamps a JSON object with the
 * current epoch seconds, the package name and a code from AdLauncher, adds its own type and
 * parameters, and passes the JSON text to RequestCodec.encode. A failure getting the code is
 * printed and sent as 0 instead of aborting the request. The info and list builders also embed the
 * stored locConfig string as Base64.
 */
package com.jaltenor.videostatus.domain.result

import android.content.Context
import android.util.Base64
import app.config.AdLauncher
import com.jaltenor.videostatus.util.AppConfig
import com.jaltenor.videostatus.util.PreferenceHelper
import org.json.JSONObject
import ixbezo.cucumbering.ui.widget.request.codec.RequestCodec
import java.util.Date

object ApiRequestFactory {

    fun buildItemRequest(context: Context, itemId: String, dataType: String): String {
        // Milliseconds divided by 1000 give whole seconds, truncating; for example 12,345,678 ms
        // becomes 12,345.
        val epoch = Date().time / 1000
        val code = try {
            AdLauncher.getCode(context)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }

        val jsonObject = JSONObject()
        jsonObject.put(AppConfig.timeKey, epoch)
        jsonObject.put(AppConfig.packageKey, context.packageName)
        jsonObject.put("code", code)
        jsonObject.put("type", dataType)
        jsonObject.put("item_id", itemId)

        val json = jsonObject.toString()
        return RequestCodec.encode(json)
    }


    /**
     * The type is fixed to push_count; JSONObject.put with a null value removes the key, so a null
     * logType or itemId is simply left out of the JSON.
     */
    fun buildPushCountRequest(context: Context, logType: String?, itemId: String?): String {
        val epoch = Date().time / 1000
        val code = try {
            AdLauncher.getCode(context)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }

        val jsonObject = JSONObject()
        jsonObject.put(AppConfig.timeKey, epoch)
        jsonObject.put(AppConfig.packageKey, context.packageName)
        jsonObject.put("code", code)
        jsonObject.put("type", "push_count")
        jsonObject.put("item_id", itemId)
        jsonObject.put("log_type", logType)

        val json = jsonObject.toString()
        return RequestCodec.encode(json)
    }


    /**
     * A null type leaves the type key out of the request.
     */
    fun buildInfoRequest(context: Context, type: String?): String {
        val epoch = Date().time / 1000
        val code = try {
            AdLauncher.getCode(context)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
        // Throws if locConfig is null; Base64.DEFAULT wraps
        // long output and ends with a newline.
        val info = Base64.encodeToString(
            PreferenceHelper.getInstance(context).locConfig!!.toByteArray(), Base64.DEFAULT
        )

        val jsonObject = JSONObject()
        jsonObject.put(AppConfig.timeKey, epoch)
        jsonObject.put(AppConfig.packageKey, context.packageName)
        jsonObject.put("code", code)
        jsonObject.put("type", type)
        jsonObject.put("info", info)

        val json = jsonObject.toString()
        return RequestCodec.encode(json)
    }

    fun buildListRequest(context: Context, cateId: String?, page: Int): String {
        val epoch = Date().time / 1000
        val code = try {
            AdLauncher.getCode(context)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
        // Read on every call, so a changed sort preference applies to the next page request.
        val ord = PreferenceHelper.getInstance(context).sortOrder
        // As VideoFragment's menu stores it: 0 selects "new"; 1 and any other stored value "hot".
        val sort: String = when (ord) {
            0 -> "new"
            1 -> "hot"
            else -> "hot"
        }

        val info = Base64.encodeToString(
            PreferenceHelper.getInstance(context).locConfig!!.toByteArray(), Base64.DEFAULT
        )

        val jsonObject = JSONObject()
        jsonObject.put(AppConfig.timeKey, epoch)
        jsonObject.put(AppConfig.packageKey, context.packageName)
        jsonObject.put("code", code)
        jsonObject.put("info", info)
        jsonObject.put("page", page)
        jsonObject.put("type", "list_items")
        // A null cateId omits cat_id from the request.
        jsonObject.put("cat_id", cateId)
        jsonObject.put("sort", sort)
        // Asks the server for 18 items per page; page is passed through unchanged.
        jsonObject.put("limit", 18)

        val json = jsonObject.toString()
        return RequestCodec.encode(json)
    }

}
