/*
 * Bottom-tab entry pairing a title with selected and unselected icon resources, plus a mutable
 * selection flag.
 */
package com.example.videodownloader.data.tabs

data class HomeOptions(
    private val title: String,
    private val iconSelected: Int,
    private val iconUnSelected: Int,
) {
    var isSelected = false

    fun getTitle(): String = title

    fun getSelectedIcon(): Int = iconSelected

    fun getUnSelectedIcon(): Int = iconUnSelected
}
