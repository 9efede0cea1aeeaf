// Stand-in for Yandex Mobile Ads (not served in this build): the error reported when an ad request fails.
package com.yandex.mobile.ads.common

class AdRequestError(val code: Int, val description: String)
