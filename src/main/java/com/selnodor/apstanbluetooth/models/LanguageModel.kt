/*
 * Bundles a language name, its langCode and an Int flag into one immutable value.
 */
package com.selnodor.apstanbluetooth.models

data class LanguageModel(
    val language:String,
    val langCode:String,
    val flag:Int
)
