/*
 * Enumerates five media kinds: image, audio, video, text and HTML.
 */
package app.ad.type

enum class MediaType {
    IMAGE,
    AUDIO,
    VIDEO,
    TEXT,
    HTML
}
