/*
 * Error result carrying a Throwable with status ERROR; two instances are equal when their errors
 * are equal, which for Throwable, lacking its own equals, means the same object.
 */
package com.jaltenor.videostatus.domain.result

class DataErrorResponse<T>(private val error: Throwable?) : DataResponse<T>(LoadState.ERROR, error) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataErrorResponse<*>) return false
        return error == other.error
    }

    override fun hashCode(): Int {
        return error?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "DataErrorResponse(er=$error)"
    }
}
