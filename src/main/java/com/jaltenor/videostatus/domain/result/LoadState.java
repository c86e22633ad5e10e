/*
 * Enumerates load states: loading, updating, loading more, success, success of a further load,
 * error and idle.
 */
package com.jaltenor.videostatus.domain.result;

public enum LoadState {
    LOADING,
    UPDATE,
    LOADING_MORE,
    SUCCESS,
    SUCCESS_MORE,
    ERROR,
    IDLE
}
