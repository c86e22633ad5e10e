/*
 * Gson model that holds the string found under the JSON "application" key.
 */
package com.jaltenor.videostatus.data.network.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ObjData (
	@SerializedName("application")
	@Expose
	var data: String? = null,
)
