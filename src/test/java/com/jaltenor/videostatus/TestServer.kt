package com.jaltenor.videostatus

import kotlinx.coroutines.runBlocking
import sdk.setup.SdkInitializer
import java.nio.file.Path
import java.nio.file.Paths

/**
 * The stand-in content server of stubs/server, started once for the test JVM and named by the
 * app's setting (the system property videostatus.server) before any App reads it. It is loaded
 * by the system class loader, outside Robolectric's sandboxes, so every test class shares it.
 */
object TestServer {
    private const val SETTING = "videostatus.server"
    private const val INSTANCE = "videostatus.server.instance"
    private val data: Path = Paths.get(System.getProperty("user.dir"), "..", "stubs", "server", "data")
    private val serverClass = ClassLoader.getSystemClassLoader().loadClass("stubs.server.ContentServer")

    fun start(): String = synchronized(System.getProperties()) {
        System.getProperty(SETTING) ?: launch(0).also { System.setProperty(SETTING, it) }
    }

    /** Runs block with the server down, then starts it again on the same address. */
    fun <T> down(block: () -> T): T {
        val url = start()
        serverClass.getMethod("stop").invoke(System.getProperties()[INSTANCE])
        try {
            return block()
        } finally {
            launch(url.substringAfterLast(':').toInt())
        }
    }

    /** Waits for the ad library's fetch that the app's start began, so it can't overwrite what a test stores. */
    fun awaitAdFetch() = runBlocking { SdkInitializer.job?.join() }

    private fun launch(port: Int): String {
        val server = serverClass.getMethod("start", Int::class.java, Path::class.java).invoke(null, port, data)
        System.getProperties()[INSTANCE] = server
        return serverClass.getMethod("url").invoke(server) as String
    }
}
