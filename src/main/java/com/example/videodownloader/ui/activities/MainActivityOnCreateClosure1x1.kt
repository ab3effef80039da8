/*
 * A no-op callback that does nothing when invoked.
 */
package com.example.videodownloader.ui.activities

object MainActivityOnCreateClosure1x1 : ()->Unit{
    override fun invoke() {
    }
}
