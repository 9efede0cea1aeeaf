// Stand-in for Yandex Mobile Ads (not served in this build): a plain FrameLayout so layouts
// that name it inflate; no ad is ever bound to it.
package com.yandex.mobile.ads.nativeads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
