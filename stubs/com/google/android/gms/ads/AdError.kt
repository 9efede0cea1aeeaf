// Stand-in for Google Mobile Ads (not served in this build): the error reported when an ad fails to show.
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String)
