/*
 * Adapts an item-based span function to the index form lazy grids call. Each index is resolved to
 * its entry in items, which may be null. The grid scope is passed through unchanged, and indices
 * outside items throw.
 */
package com.selnodor.apstanbluetooth.ui.screens

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class HomeItemsSpan(
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items: List<HomeButton?>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(
        lazyGridItemSpanScope: LazyGridItemSpanScope,
        index: Int,
    ): GridItemSpan =
        span(
            lazyGridItemSpanScope,
            items[index],
        )
}
