package lib.app.base

import lib.app.core.callback.OnResultCallback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The ads-close listeners that the screens navigate behind. */
@RunWith(RobolectricTestRunner::class)
class BaseApplicationTest {
    private val app = RuntimeEnvironment.getApplication() as BaseApplication
    private val results = ArrayList<Boolean>()
    private val listener = OnResultCallback { results.add(it) }

    @Test
    fun listenersRunAtOnceWhileNoAdShowsAndElseWhenTheScreenIsBack() {
        app.addAdsCloseListener(listener)
        assertEquals(listOf(false), results)

        app.setAdShowing(true)
        app.addAdsCloseListener(listener)
        app.setActivityVisible(true)
        assertEquals(listOf(false), results)
        app.setActivityVisible(false)
        assertEquals(listOf(false, true), results)

        app.setActivityVisible(false)
        assertEquals(listOf(false, true), results)
    }

    @Test
    fun aRemovedListenerIsNotCalled() {
        app.setAdShowing(true)
        app.addAdsCloseListener(listener)
        app.removeAdsCloseListener(listener)
        app.setActivityVisible(false)
        assertEquals(emptyList<Boolean>(), results)
    }
}
