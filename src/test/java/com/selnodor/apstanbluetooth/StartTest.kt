/*
 * Runs MainActivity past the splash, then checks the landing screen in two ways: by its visible
 * text, and by the navigation back stack, read through navController and isOn. It then prints
 * every semantics text and draws the window's views into a PNG. Native graphics mode is what lets
 * the decor view paint real pixels.
 */
package com.selnodor.apstanbluetooth

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.assertIsDisplayed
import com.selnodor.apstanbluetooth.activities.MainActivity
import com.selnodor.apstanbluetooth.sealdes.Destinations
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README): Robolectric builds AppClass from the manifest, then MainActivity; the splash waits its 4 s,
 * and the screen it lands on is printed and saved as target/start-screen.png. A first run lands on Language.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun firstRunLandsOnLanguageScreen() {
        // 4,500 ms goes past the 4 s splash, so its navigation has fired before waitForIdle
        // settles the next screen.
        rule.mainClock.advanceTimeBy(4_500)
        rule.waitForIdle()
        rule.onNodeWithText("Done").assertIsDisplayed()
        rule.onNodeWithText("English").assertIsDisplayed()
        // Text alone could match another screen, so this pins the route.
        assertTrue(navController(rule.activity).isOn<Destinations.LanguageScreen>())

        val texts = mutableListOf<String>()
        // Walks the unmerged tree depth first, parents before children, adding every text a node
        // holds.
        fun collect(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.children.forEach(::collect)
        }
        collect(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode())
        println("Screen after the splash:\n" + texts.joinToString("\n") { "  $it" })

        val view = rule.activity.window.decorView
        // createBitmap throws if the decor view has zero width or height.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target folder must already exist.
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
