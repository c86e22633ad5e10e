/*
 * Maps stored integer codes to ad action modes; fromValue throws IllegalArgumentException when no
 * entry carries the given code.
 */
package ixbezo.cucumbering.ui.widget.medium.attr

enum class AdActionMode(val value: Int) {
    Normal(0),
    Exit(1),
    Message(2);


    companion object Factory {
        fun fromValue(value: Int): AdActionMode = values().firstOrNull {it -> it.value == value} ?: throw IllegalArgumentException()
    }
}
