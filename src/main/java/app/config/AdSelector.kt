/*
 * Chooses an ordered list of ad types to try, using weights and show counts stored in AppPrefs.
 * selectAds reads the AppAmong weights and each network's own config, keeps the types with a
 * positive weight, clears all stored counts once their sum reaches 50, and passes the list to
 * pickAdTypes. While the counts sum to less than 6, pickAdTypes draws one type at random in
 * proportion to its weight and puts it first. After that it orders the types by count per unit of
 * weight, so the type shown least for its weight comes first.
 */
package app.config

import android.content.Context
import ixbezo.cucumbering.data.model.AdConfig
import ixbezo.cucumbering.data.model.AdType
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.Random

object AdSelector {

    /**
     * Returns a value from min to max, both inclusive. max must be at least min, because otherwise
     * the bound given to nextInt is zero or negative and it throws IllegalArgumentException.
     */
    fun randomInRange(min: Int, max: Int): Int {
        val rand = Random()
        return min + rand.nextInt(max - min + 1)
    }

    /**
     * Returns null when AppAmong is missing or not enabled, or when no type ends up with a
     * positive weight. A null context throws at the !! before anything is read.
     */
    fun selectAds(context: Context?): List<AdType>? {
        val appPrefs = AppPrefs.obtain(
            context!!
        )
        val adsModels: MutableList<AdConfig> = ArrayList()
        val appAmong = appPrefs!!.appAmong
        var result: List<AdType>? = null

        if (appAmong != null && appAmong.enable == 1) {
            val myAds = appPrefs.myAds
            // A type takes its AppAmong weight only if its own config has enable == 1 (the owner
            // type checks myAds.interstitial instead). Otherwise its weight is 0 and it is left
            // out.
            val ownerModel = AdConfig(AdType.TYPE_OWNER, if (myAds == null || myAds.interstitial != 1) 0 else appAmong.owner, appPrefs.getCountInType(
                AdType.TYPE_OWNER
            ))
            if (ownerModel.limit > 0) adsModels.add(ownerModel)
            val fbConfig = appPrefs.fb
            val fbModel = AdConfig(AdType.TYPE_FB, if (fbConfig == null || fbConfig.enable != 1) 0 else appAmong.fb, appPrefs.getCountInType(
                AdType.TYPE_FB
            ))
            if (fbModel.limit > 0) adsModels.add(fbModel)
            val ggConfig = appPrefs.gg
            val ggModel = AdConfig(AdType.TYPE_GG, if (ggConfig == null || ggConfig.enable != 1) 0 else appAmong.gg, appPrefs.getCountInType(
                AdType.TYPE_GG
            ))
            if (ggModel.limit > 0) adsModels.add(ggModel)
            val unityConfig = appPrefs.unityAds
            val unityModel = AdConfig(AdType.TYPE_UNITY, if (unityConfig == null || unityConfig.enable != 1) 0 else appAmong.unity, appPrefs.getCountInType(
                AdType.TYPE_UNITY
            ))
            if (unityModel.limit > 0) adsModels.add(unityModel)
            val mopubConfig = appPrefs.mopub
            val mopubModel = AdConfig(AdType.TYPE_MOPUB, if (mopubConfig == null || mopubConfig.enable != 1) 0 else appAmong.mopub, appPrefs.getCountInType(
                AdType.TYPE_MOPUB
            ))
            if (mopubModel.limit > 0) adsModels.add(mopubModel)

            if (!adsModels.isEmpty()) {
                var countInSearch = 0
                for (i in adsModels.indices) countInSearch += adsModels[i].count
                // Once the stored counts add up to 50 or more, they are cleared both in the models
                // and in preferences, so the next pick goes back to the weighted draw that applies
                // below 6.
                if (countInSearch >= 50) {
                    for (i in adsModels.indices) {
                        adsModels[i].count = 0
                        appPrefs.putCountInType(adsModels[i].adType, 0)
                    }
                }
                result = pickAdTypes(adsModels)
            }
        }
        return result
    }

    /**
     * Sorts adsModels in place, and in the count-based branch also writes a ratio into each model.
     * Returns null for an empty list, and an empty list when the weights sum to zero or less.
     */
    fun pickAdTypes(adsModels: MutableList<AdConfig>): List<AdType>? {
        if (adsModels.isEmpty()) return null
        val result = ArrayList<AdType>()

        // The sort is ascending by limit and stable, so equal weights keep their input order:
        // owner, fb, gg, unity, mopub.
        Collections.sort(adsModels, WeightComparator())
        var adPicked = AdType.TYPE_EMPTY
        var totalWeightLimit = 0
        var countInSearch = 0
        for (i in adsModels.indices) {
            totalWeightLimit += adsModels[i].limit
            countInSearch += adsModels[i].count
        }
        if (totalWeightLimit > 0) {
            // A total of fewer than 6 counts means a weighted random draw; otherwise the order
            // follows count per weight.
            if (countInSearch < 6) {
                val randomNum = randomInRange(1, totalWeightLimit)
                // nums holds running sums of the sorted limits; for limits 10, 20 and 30 it is 10,
                // 30, 60.
                val nums = IntArray(adsModels.size)
                for (i in nums.indices) {
                    for (ii in 0..i) {
                        nums[i] += adsModels[ii].limit
                    }
                }
                // With a total of 60, a draw of 25 is above 10 and at most 30, so index 1 (limit
                // 20) is picked. Any draw from 1 to 10 picks index 0.
                if (randomNum > nums[0]) {
                    for (i in nums.indices) {
                        if (i > 0 && randomNum > nums[i - 1] && randomNum <= nums[i]) {
                            adPicked = adsModels[i].adType
                            break
                        }
                    }
                } else {
                    adPicked = adsModels[0].adType
                }
                if (adPicked != AdType.TYPE_EMPTY) {
                    result.add(adPicked)
                    // The remaining positive-weight types follow in descending weight, because the
                    // loop walks the ascending list from its end.
                    var i = adsModels.size
                    while (--i >= 0) {
                        if (adsModels[i].adType !== adPicked && adsModels[i].limit > 0) {
                            result.add(adsModels[i].adType)
                        }
                    }
                } else {
                    // Reached only if no range matched the draw; every positive-weight type is
                    // then listed, heaviest first.
                    var i = adsModels.size
                    while (--i >= 0) {
                        if (adsModels[i].limit > 0) {
                            result.add(adsModels[i].adType)
                        }
                    }
                }
            } else {
                for (i in adsModels.indices) {
                    if (adsModels[i].limit > 0) {
                        // The ratio is shows per unit of weight. Count 3 with limit 10 gives 0.3
                        // and count 4 with limit 40 gives 0.1, so the second type sorts first.
                        adsModels[i].ratio = adsModels[i].count * 1.0f / adsModels[i].limit.toFloat()
                    } else {
                        // A non-positive limit gets a large ratio so it sorts last; the loop below
                        // leaves such a type out in any case.
                        adsModels[i].ratio = 10000f
                    }
                }
                Collections.sort(adsModels, RatioComparator())
                for (i in adsModels.indices) {
                    if (adsModels[i].limit > 0) {
                        result.add(adsModels[i].adType)
                    }
                }
            }
        }
        return result
    }

    /**
     * Orders by ascending ratio, so the type shown least relative to its weight comes first.
     */
    private class RatioComparator : Comparator<AdConfig> {
        override fun compare(o1: AdConfig, o2: AdConfig): Int {
            return o1.ratio.compareTo(o2.ratio)
        }
    }

    /**
     * Orders by ascending limit, using the difference of the two values.
     */
    private class WeightComparator : Comparator<AdConfig> {
        override fun compare(o1: AdConfig, o2: AdConfig): Int {
            return o1.limit - o2.limit
        }
    }
}
