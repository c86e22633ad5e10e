/*
 * Result carrying only a load state, with no body or error.
 */
package com.jaltenor.videostatus.domain.result

class DataStatusResponse<T>(loadDataStatus: LoadState) : DataResponse<T>(loadDataStatus, null)
