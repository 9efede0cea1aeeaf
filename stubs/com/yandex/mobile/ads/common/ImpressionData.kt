// Stand-in for Yandex Mobile Ads (not served in this build): the impression data passed with an impression event.
package com.yandex.mobile.ads.common

interface ImpressionData
