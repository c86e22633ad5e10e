/*
 * Maps integer codes to banner or medium ad sizes; fromValue throws IllegalArgumentException for
 * any unknown code.
 */
package ixbezo.cucumbering.ui.widget.medium.attr

enum class AdSize(val value: Int) {
    Banner(0),
    Medium(1);

    companion object Factory {
        fun fromValue(value: Int): AdSize = values().firstOrNull {it -> it.value == value} ?: throw IllegalArgumentException()
    }
}
