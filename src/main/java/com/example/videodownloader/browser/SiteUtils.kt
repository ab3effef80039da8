/*
 * Defines the supported sites as titles, entry URLs and SiteModel factories, and maps free text to
 * a site or to a loadable URL. getProbableWebsite looks for each site's domain substring
 * case-insensitively in a fixed order and falls back to the Google model. getUrlFromText rewrites
 * www Facebook and Twitter links to their mobile hosts, then either returns the text as a URL with
 * a scheme or turns it into a Google search URL. Each getPlatform call builds a new SiteModel.
 */
package com.example.videodownloader.browser

import android.net.Uri
import android.util.Patterns
import com.example.videodownloader.R
import com.example.videodownloader.data.models.SiteModel

const val facebookTitle = "Facebook"
const val twitterTitle = "Twitter"
const val dailymotionTitle = "Dailymotion"
const val vimeoTitle = "Vimeo"
const val instagramTitle = "Instagram"
const val chingariTitle = "Chingari"
const val whatsappTitle = "Whatsapp"
const val likeeTitle = "Likee"
const val googleTitle = "Google"

const val facebookWebsite = "https://m.facebook.com/"
const val twitterWebsite = "https://mobile.twitter.com"
const val dailymotionWebsite = "https://www.dailymotion.com/"
const val vimeoWebsite = "https://vimeo.com/watch"
const val vimeoBaseUrl = "https://player.vimeo.com/video/"
const val instagramBaseUrl = "https://www.instagram.com/p/"
const val twitterBaseUrl = "https://twittervideodownloaderpro.com/twittervideodownloadv2/index.php"
const val instagramWebsite = "https://www.instagram.com"
const val instagramPostUrl = "/?__a=1"
const val vimeoConfig = "/config"
const val chingariWebsite = "https://chingari.io/post/latest"
const val twitterUrl = "https://twitter.com/"
/**
 * This value is not a URL; getProbableWebsite recognizes it through the case-insensitive
 * "Whatsapp" check.
 */
const val whatsappWebsite = "Whatsapp Unique 11423"
const val likeeWebsite = "https://likee.video/trending#/"
const val googleWebsite = "https://www.google.com/"

/**
 * Checks whether the URL could be related to Twitter
 */
fun String.mightBeTwitter() = this.contains("twitter.com")

/**
 * Checks whether the URL could be related to Facebook
 */
fun String.mightBeFacebook() = this.contains("facebook.com")

fun getPlatformTwitter() = SiteModel(
    R.drawable.ic_twitter,
    twitterTitle,
    twitterWebsite
)

fun getPlatformDailymotion() = SiteModel(
    R.drawable.ic_dailymotion,
    dailymotionTitle,
    dailymotionWebsite
)

fun getPlatformFacebook() = SiteModel(
    R.drawable.ic_facebook,
    facebookTitle,
    facebookWebsite
)

fun getPlatformInstagram() = SiteModel(
    R.drawable.ic_instagram,
    instagramTitle,
    instagramWebsite
)

fun getPlatformVimeo() = SiteModel(
    R.drawable.ic_vimeo,
    vimeoTitle,
    vimeoWebsite
)

fun getPlatformWhatsapp() = SiteModel(
    R.drawable.ic_whatsapp,
    whatsappTitle,
    whatsappWebsite
)


fun getPlatformLikee() = SiteModel(
    R.drawable.ic_likee,
    likeeTitle,
    likeeWebsite
)


fun getPlatformChingari() = SiteModel(
R.drawable.ic_chingari,
chingariTitle,
chingariWebsite
)

fun getDefaultPlatform() = SiteModel(
    R.drawable.ic_google,
    googleTitle,
    googleWebsite
)

/**
 * The JVM name keeps this wrapper from clashing with the extension below, which also compiles to a
 * static method taking one String.
 */
@JvmName("probableWebsiteOf") fun getProbableWebsite(url: String) = url.getProbableWebsite()

fun String.getProbableWebsite(): SiteModel {
    // The first matching branch wins, so text containing both "facebook.com" and "twitter.com"
    // maps to Facebook, and text matching none gives the Google model.
    return when {
        this.contains("vimeo.com", true) -> getPlatformVimeo()
        this.contains("dailymotion.com", true) -> getPlatformDailymotion()
        this.contains("facebook.com", true) -> getPlatformFacebook()
        this.contains("instagram.com", true) -> getPlatformInstagram()
        this.contains("twitter.com", true) -> getPlatformTwitter()
        this.contains("chingari.io", true) -> getPlatformChingari()
        this.contains("likee.video", true) -> getPlatformLikee()
        this.contains("Whatsapp", true) -> getPlatformWhatsapp()
        else -> getDefaultPlatform()
    }
}

fun String.getUrlFromText(): String {
    var url = this
    //Facebook URL's with the "www" prefix are switched to the mobile site.
    if (mightBeFacebook() && contains("www")) {
        url = url.replace("www", "m")
    }

    //Twitter URL's with the "www" prefix are switched to the mobile site.
    if (mightBeTwitter() && contains("www")) {
        url = url.replace("www", "mobile")
    }
    // The pattern must match the whole string, so text with spaces fails and is sent to search.
    val isUrl = Patterns.WEB_URL.matcher(url).matches()
    if (isUrl) {
        if (!url.startsWith("http")) {
            url = "http://$url"
        }
    } else {
        // if entered url is not valid, do search
        // in google using created search text
        url = "https://google.com/search?q=${Uri.encode(url)}"
    }
    return url
}
