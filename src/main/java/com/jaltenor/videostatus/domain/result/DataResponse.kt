/*
 * Sealed base of load results, each exposing a nullable LoadState status.
 */
package com.jaltenor.videostatus.domain.result

sealed class DataResponse<T>(val status: LoadState?, e: Throwable?)
