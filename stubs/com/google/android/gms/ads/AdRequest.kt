// Stand-in for Google Mobile Ads (not served in this build): an ad request.
package com.google.android.gms.ads

class AdRequest private constructor() {

    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
