package ru.pelraro.ads

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.Assert.fail
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * The ad server of the tests, on this machine: the setting "mytarget.server" points the ad SDK
 * at it. It answers the paths that a test gives, 404 otherwise, and counts the requests.
 */
class AdServerRule : ExternalResource() {
    private lateinit var server: HttpServer
    private val answers = ConcurrentHashMap<String, ByteArray>()
    private val hits = ConcurrentHashMap<String, AtomicInteger>()

    val url get() = "http://${server.address.hostString}:${server.address.port}"

    fun banner(slot: Int, json: String) {
        answers["/mytarget/$slot"] = json.toByteArray()
    }

    /**
     * Serves a small PNG under the name and gives its URL.
     */
    fun image(name: String): String {
        answers["/img/$name"] = PNG
        return "$url/img/$name"
    }

    fun hits(slot: Int) = hits["/mytarget/$slot"]?.get() ?: 0

    override fun before() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            hits.getOrPut(exchange.requestURI.path) { AtomicInteger() }.incrementAndGet()
            val body = answers[exchange.requestURI.path]
            if (body == null) {
                exchange.sendResponseHeaders(404, -1)
            } else {
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            exchange.close()
        }
        server.start()
        System.setProperty("mytarget.server", url)
    }

    override fun after() {
        System.clearProperty("mytarget.server")
        server.stop(0)
    }

    private companion object {
        val PNG: ByteArray = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR4nGNgYPj/HwADAgH/tH8z3wAAAABJRU5ErkJggg=="
        )
    }
}

/**
 * Runs block off the main thread while the main looper delivers what the ad SDK posts to it.
 */
fun <T> awaitWithMainLooper(block: suspend () -> T): T {
    val result = CoroutineScope(Dispatchers.Default).async { block() }
    while (!result.isCompleted) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    return result.getCompleted()
}

/**
 * Idles the main looper until condition holds, for at most ten seconds.
 */
fun waitUntil(condition: () -> Boolean) {
    repeat(2000) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(5)
    }
    fail("condition not met in time")
}
