/*
 * Captures the VideoCategoryList type for Gson deserialization in CateRepository.
 */
package com.jaltenor.videostatus.data.repository

import com.google.gson.reflect.TypeToken
import com.jaltenor.videostatus.data.model.VideoCategoryList

class CateTypeToken : TypeToken<VideoCategoryList?>()
