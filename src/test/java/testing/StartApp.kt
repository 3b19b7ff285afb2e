package testing

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testing.StandInMerchant.waitFor

/**
 * Not a test (the normal run skips it, its name not ending in Test): starts the app as Android does, on the device
 * that passes the gates, against the server stand-in, and shows the screen that a user then sees: the manifest's
 * launcher activity, the splash routing, then each activity started by one that finishes. Prints the activity on
 * screen and the texts of its visible views, and saves the screen as a PNG under target/. README "Build and test".
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
class StartApp {
    @Test
    fun start() {
        Device.passGates()
        val app = RuntimeEnvironment.getApplication()
        var activity = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        waitFor { activity.isFinishing }
        while (activity.isFinishing) {
            activity = launch(shadowOf(app).nextStartedActivity ?: break)
            repeat(50) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        }
        val screen = activity.window.decorView
        println("Activity on screen: " + activity.javaClass.name)
        texts(screen).forEach { println("  " + it) }
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val png = File("target/app-start.png").absoluteFile
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: $png")
    }

    private fun launch(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
            .setup().get()

    /** The texts that the views on screen show, in layout order (an empty field shows its hint). */
    private fun texts(view: View): List<String> = when {
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.ifEmpty { view.hint ?: "" }.toString()).filter { it.isNotBlank() }
        else -> emptyList()
    }
}
