// Stand-in for Yandex Mobile Ads (not served in this build): the error reported when a shown ad fails.
package com.yandex.mobile.ads.common

class AdError(val description: String)
