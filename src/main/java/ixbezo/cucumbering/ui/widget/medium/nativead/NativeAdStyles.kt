/*
 * Carries an AttrModel to native ad views. Builder sets it on a single instance, and build returns
 * that same instance on each call, so later builder calls also change results already built.
 */
package ixbezo.cucumbering.ui.widget.medium.nativead

import ixbezo.cucumbering.ui.widget.medium.attr.AttrModel

class NativeAdStyles {
    var attrModel: AttrModel? = null

    class Builder {
        private val styles = NativeAdStyles()

        fun withAttrModel(type: AttrModel?): Builder {
            styles.attrModel = type
            return this
        }

        fun build() : NativeAdStyles {
            return styles
        }
    }
}
