package com.soltania.crypto_client

import android.content.Intent
import android.os.Looper
import android.view.View
import com.soltania.crypto_client.ui.view.activity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/** Test support: the stub exchange server (stubs/ExchangeServer.java) and the host's waiting. */
object TestSupport {
    /** A server that answers normally, started once for all tests. */
    val serverUrl: String by lazy { startServer("stub.server.url", 1000) }

    /** A server whose request rate is 0, so every call gets HTTP 429. */
    val tooManyRequestsUrl: String by lazy { startServer("stub.server.429.url", 0) }

    // Robolectric may load this class more than once; the system properties keep one server each.
    private fun startServer(key: String, rate: Int): String = System.getProperty(key) ?: run {
        val java = File(System.getProperty("java.home"), "bin/java").path
        val process = ProcessBuilder(java, "stubs/ExchangeServer.java", "0", rate.toString()).redirectErrorStream(true).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val line = process.inputStream.bufferedReader().readLine() ?: error("the stub server did not start")
        line.substringAfter("listening on ").also { System.setProperty(key, it) }
    }

    /** Runs the main looper, with its clock moving, until the condition holds (network answers come from other threads). */
    fun waitUntil(timeoutMs: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /** Starts MainActivity against the given server as Android would and waits until the splash is gone. */
    fun startMainActivity(server: String = serverUrl, intent: Intent? = null): ActivityController<MainActivity> {
        App.settings.store.save(App.PREFS_SERVER_URL, server)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        waitUntil { controller.get().binding.splash.visibility == View.GONE }
        return controller
    }
}
