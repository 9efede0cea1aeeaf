// Stand-in for the User Messaging Platform consent information (UMP is not served in this build):
// it answers as a device on which no consent form is required, so ads may be requested.
package com.google.android.ump

class ConsentInformation private constructor() {

    fun canRequestAds(): Boolean = true

    companion object {
        private val instance = ConsentInformation()

        @JvmStatic
        fun getInstance(): ConsentInformation = instance
    }
}
