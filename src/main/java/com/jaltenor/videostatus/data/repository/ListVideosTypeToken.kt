/*
 * Captures the VideoStatusPage type for Gson deserialization in ListVideosRepository.
 */
package com.jaltenor.videostatus.data.repository

import com.google.gson.reflect.TypeToken
import com.jaltenor.videostatus.data.model.VideoStatusPage

class ListVideosTypeToken : TypeToken<VideoStatusPage?>()
