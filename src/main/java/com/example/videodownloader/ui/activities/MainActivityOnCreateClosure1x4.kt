/*
 * A no-op callback that does nothing when invoked.
 */
package com.example.videodownloader.ui.activities

object MainActivityOnCreateClosure1x4 : ()->Unit{
    override fun invoke() {
    }
}
