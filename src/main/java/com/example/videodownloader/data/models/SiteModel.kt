/*
 * Describes a browsable site by icon resource, title and URL, and can be passed between Android
 * components as a Parcelable. Each site flag is true only when both the URL and the title equal
 * one fixed pair, so a changed URL or a renamed title clears it.
 */
package com.example.videodownloader.data.models

import android.os.Parcel
import android.os.Parcelable

data class SiteModel(
    var drawable: Int,
    var title: String,
    var url: String
) : Parcelable {

    val isDailyMotionSite: Boolean
        get() = url == "https://www.dailymotion.com/" && title == "Dailymotion"

    val isFacebookSite: Boolean
        get() = url == "https://m.facebook.com/" && title == "Facebook"

    val isLikeeSite: Boolean
        get() = url == "https://likee.video/trending#/" && title == "Likee"

    val isChingariSite: Boolean
        get() = url == "https://chingari.io/post/latest" && title == "Chingari"

    val isTwitterSite: Boolean
        get() = url == "https://mobile.twitter.com" && title == "Twitter"

    val isVimeoSite: Boolean
        get() = url == "https://vimeo.com/watch" && title == "Vimeo"

    val isInstagramSite: Boolean
        get() = url == "https://www.instagram.com" && title == "Instagram"

    val isGoogleSite: Boolean
        get() = url == "https://www.google.com/" && title == "Google"


    val isWhatsappSite: Boolean
        get() = url == "Whatsapp Unique 11423" && title == "Whatsapp"

    companion object CREATOR : Parcelable.Creator<SiteModel> {
        override fun createFromParcel(parcel: Parcel): SiteModel {
            // Reads the int and the two strings in the same order writeToParcel writes them; a
            // null string throws here because of the non-null assertion.
            return SiteModel(parcel.readInt(), parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SiteModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This field order is the parcel format, so createFromParcel must change with it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(drawable)
        parcel.writeString(title)
        parcel.writeString(url)
    }
}
