/*
 * The start command (README): runs the app in Robolectric, its host. The application starts, then
 * the manifest's launcher activity, or the intent given by system properties:
 *   start.component (class name), start.action, start.data (URI), start.extras (k=v;k2=v2).
 * Each screen's texts are printed and a PNG of it is saved to target/start/; a screen that starts
 * another activity is followed the way the system would, up to start.hops screens.
 * The mail server stand-in (stubs/) is started first and the app's host setting pointed at it;
 * start.config puts a configuration (JSON) on it first; the requests that it answered are printed
 * at the end. start.clock (milliseconds) moves the clock by that much at each step, frames running
 * only as it moves: a screen with an endless spinner then draws without holding the main thread.
 */
package ru.pelraro

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import ru.pelraro.stubs.mailserver.MailServer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class AppStart {

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        println("application: ${app.javaClass.name}")
        val server = MailServer.start()
        server.pointAppAt(app)
        System.getProperty("start.config")?.let { server.setConfig("android", it) }
        println("mail server: ${server.host}")
        if (clock != null) ShadowChoreographer.setPaused(true)
        var intent: Intent? = System.getProperty("start.component")?.let { Intent().setClassName(app, it) }
            ?: Intent(System.getProperty("start.action") ?: Intent.ACTION_MAIN)
        System.getProperty("start.data")?.let { intent!!.data = Uri.parse(it) }
        if (intent!!.component == null && intent.data == null && intent.action == Intent.ACTION_MAIN) {
            intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        }
        System.getProperty("start.extras")?.split(';')?.filter { it.contains('=') }
            ?.forEach { intent!!.putExtra(it.substringBefore('='), it.substringAfter('=')) }
        val hops = (System.getProperty("start.hops") ?: "4").toInt()
        for (screen in 1..hops) {
            val activity = launch(intent ?: break) ?: break
            show(activity, screen)
            intent = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        }
        repeat(40) { step(); Thread.sleep(50) }
        server.requests.forEach { println("mail server answered: $it") }
        server.stop()
    }

    private val clock = System.getProperty("start.clock")?.let { Duration.ofMillis(it.toLong()) }

    private fun step() {
        clock?.let { shadowOf(Looper.getMainLooper()).idleFor(it) } ?: shadowOf(Looper.getMainLooper()).idle()
    }

    private fun launch(intent: Intent): Activity? {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        if (name == null) {
            println("no activity answers $intent")
            return null
        }
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup().get()
        repeat(20) { step(); Thread.sleep(50) }
        return activity
    }

    private fun show(activity: Activity, screen: Int) {
        println("== screen $screen: ${activity.javaClass.name}${if (activity.isFinishing) " (finishing)" else ""}")
        val root = activity.window.decorView
        texts(root).forEach { println("  $it") }
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/start/screen$screen-${activity.javaClass.simpleName}.png").absoluteFile
            file.parentFile.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  png: $file")
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOfNotNull(view.contentDescription?.toString())
    }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (node.config.getOrNull(SemanticsProperties.EditableText)?.let { listOf(it.text) } ?: emptyList()) +
            node.children.flatMap { texts(it) }
}
