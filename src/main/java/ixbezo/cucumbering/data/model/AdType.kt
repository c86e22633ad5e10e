/*
 * Ad sources; AdConfig starts at TYPE_EMPTY until init sets the given type.
 */
package ixbezo.cucumbering.data.model

enum class AdType {
    TYPE_GG,
    TYPE_FB,
    TYPE_UNITY,
    TYPE_MOPUB,
    TYPE_OWNER,
    TYPE_EMPTY
}
