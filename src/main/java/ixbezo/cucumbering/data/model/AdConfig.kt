/*
 * Holds one ad network type with a limit, a count callers may change, and a ratio starting at
 * zero.
 */
package ixbezo.cucumbering.data.model

class AdConfig(adType: AdType, limit: Int, count: Int) {
    var adType: AdType = AdType.TYPE_EMPTY
        private set
    val limit: Int
    var count: Int
    var ratio: Float = 0f
        set(value) {
            field = value
        }

    init {
        this.adType = adType
        this.limit = limit
        this.count = count
    }
}
