/*
 * Drives a card pager's depth effect. It registers itself as a page-change listener and, during
 * each drag, raises the card being approached while lowering the one being left, reading the cards
 * through the adapter. lastOffset carries the previous offset between callbacks so the drag
 * direction can be told. setScaled switches an extra size effect and animates the current card to
 * match; the other callbacks do nothing.
 */
package ixbezo.cucumbering.ui.widget.pager

import android.view.View

import androidx.viewpager.widget.ViewPager

class CardPageListener(private val viewPager: ViewPager, private val adapter: NativeAdPagerAdapter) : ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private var lastOffset: Float = 0f
    private var isScaled: Boolean = false

    init {
        viewPager.addOnPageChangeListener(this)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        var realCurrentPosition: Int
        var nextPosition: Int
        val baseElevation = adapter.baseElevation
        var currentElevationFactor: Float

        // A shrinking offset means the user is scrolling back towards the previous page
        if (lastOffset > positionOffset) {


            // Dragging back from page 3 to page 2 reports position 2 with a falling offset, so
            // card 3 is the current card, and an offset of 0.25 gives a factor of 0.75.
            realCurrentPosition = position + 1
            nextPosition = position
            currentElevationFactor = 1 - positionOffset
        } else {

            realCurrentPosition = position
            nextPosition = position + 1
            currentElevationFactor = positionOffset
        }



        // Past the last page there is no next card; returning here also leaves lastOffset
        // unchanged.
        if (nextPosition > adapter.count - 1
                || realCurrentPosition > adapter.count - 1) {
            return
        }

        run {
            val currentCard = adapter.getCardView(realCurrentPosition)

            if (currentCard != null) {

                if (isScaled) {
                    // A factor of 0 leaves the current card at 1.1 and the next at 1.0; a factor
                    // of 1 swaps them.
                    val scale = (1.0 + 0.1 * (1 - currentElevationFactor)).toFloat()
                    currentCard.scaleX = scale
                    currentCard.scaleY = scale
                }

                // Elevation runs from base to 8 times base, the adapter's maximum. With base 2 and
                // a factor of 0.25, the current card gets 12.5 and the next gets 5.5.
                currentCard.cardElevation = baseElevation + (baseElevation * 7 * (1 - currentElevationFactor))
            }
        }

        run {
            val nextCard = adapter.getCardView(nextPosition)


            if (nextCard != null) {

                if (isScaled) {
                    val scale = (1.0 + 0.1 * currentElevationFactor).toFloat()
                    nextCard.scaleX = scale
                    nextCard.scaleY = scale
                }

                nextCard.cardElevation = baseElevation + (baseElevation * 7 * currentElevationFactor)
            }
        }



        lastOffset = positionOffset
    }

    override fun onPageSelected(position: Int) {

    }

    fun setScaled(scaled: Boolean) {
        if (isScaled && !scaled) {
            val currentCard = adapter.getCardView(viewPager.currentItem)

            if (currentCard != null) {
                currentCard.animate().scaleY(1f)
                currentCard.animate().scaleX(1f)


            }
        } else if (!isScaled && scaled) {
            val currentCard = adapter.getCardView(viewPager.currentItem)

            if (currentCard != null) {

                currentCard.animate().scaleY(1.1f)
                currentCard.animate().scaleX(1.1f)

            }
        }
        isScaled = scaled
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun transformPage(page: View, position: Float) {}
}
