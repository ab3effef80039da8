/*
 * Defines compile-time string labels for video qualities from 144p to 1280p, plus two fallback
 * texts for unknown values, read as QualityOptions.quality480 and so on without an instance.
 */
package com.example.videodownloader.download

class QualityOptions {
    companion object {
        const val qualityUnknown = "Unknown Quality"
        const val resolutionUnknown = "Unknown Resolution"
        const val quality144 = "144p"
        const val quality240 = "240p"
        const val quality360 = "360p"
        const val quality480 = "480p"
        const val quality720 = "720p"
        const val quality1280 = "1280p"
    }
}
