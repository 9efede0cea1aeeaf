// Stand-in for Google Mobile Ads (not served in this build): the error reported when an ad request fails.
package com.google.android.gms.ads

class LoadAdError(code: Int, message: String) : AdError(code, message)
