// Stand-in for Google Mobile Ads (not served in this build): a plain FrameLayout so layouts
// that name it inflate; no media is ever shown in it.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
