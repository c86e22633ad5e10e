/*
 * Maps integer codes to light or dark ad themes; fromValue throws IllegalArgumentException for any
 * unknown code.
 */
package ixbezo.cucumbering.ui.widget.medium.attr

enum class AdTheme(val value: Int) {
    Light(0),
    Dark(1);

    companion object Factory {
        fun fromValue(value: Int): AdTheme = values().firstOrNull {it -> it.value == value} ?: throw IllegalArgumentException()
    }
}
