/*
 * Success result holding an optional body and its load state. responseStatus keeps status for
 * equals, hashCode and toString; two results are equal only when both body and state match, and
 * the hash is the body hash times 31 plus the state hash.
 */
package com.jaltenor.videostatus.domain.result

class DataSuccessResponse<T>(val body: T?, status: LoadState) :
    DataResponse<T>(status, null) {

    private val responseStatus: LoadState = status

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataSuccessResponse<*>) return false
        return body == other.body && responseStatus == other.responseStatus
    }

    override fun hashCode(): Int {
        return (body?.hashCode() ?: 0) * 31 + responseStatus.hashCode()
    }

    override fun toString(): String {
        return "DataSuccessResponse(body=$body, status=$responseStatus)"
    }
}
