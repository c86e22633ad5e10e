/*
 * Declares an interface whose companion evaluates begin() once; begin always returns true.
 */
package ixbezo.cucumbering.ui.widget.pager

interface BeginMarker {

    object Holder

    companion object {

        val begin = begin()

        fun begin(): Boolean {
            val holder = Holder
            return true
        }
    }
}
