// Stand-in for the ad service (not rebuilt): serves the addresses of BrarilorRetrofitService on this
// machine over HTTPS from ads.json beside it, and records every request it receives.
package adserver

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyStore
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import javax.imageio.ImageIO
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

object AdServer {
    /** Each request as "METHOD host/path?query", followed by its body when it has one. */
    val requests: MutableList<String> = CopyOnWriteArrayList()

    private val directory = File(System.getProperty("adserver.dir", "stubs/adserver"))
    private val password = "changeit".toCharArray()
    private val json: JsonAdapter<Map<String, Any?>> = Moshi.Builder().build()
        .adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))
    private val data by lazy { json.fromJson(File(directory, "ads.json").readText())!! }
    private val server by lazy { start() }

    /** Starts the server on the first call; later calls find it running. */
    fun ensureStarted() {
        server
    }

    private fun start(): HttpsServer {
        val keyStore = KeyStore.getInstance("PKCS12")
        File(directory, "keystore.p12").inputStream().use { keyStore.load(it, password) }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            .apply { init(keyStore, password) }.keyManagers
        val sslContext = SSLContext.getInstance("TLS").apply { init(keyManagers, null, null) }
        return HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0).apply {
            httpsConfigurator = HttpsConfigurator(sslContext)
            executor = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
            createContext("/") { handle(it) }
            start()
        }
    }

    private fun handle(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes().decodeToString()
        val path = exchange.requestURI.path
        requests += "${exchange.requestMethod} ${exchange.requestHeaders.getFirst("Host")}${exchange.requestURI} $body".trim()
        val (status, answer) = when {
            path.endsWith("/load-mobile") -> loadMobile(path, json.fromJson(body)!!)
            path.endsWith(".png") -> 200 to image(path)
            else -> 200 to ByteArray(0)
        }
        exchange.responseHeaders.add("Content-Type", if (path.endsWith(".png")) "image/png" else "application/json")
        exchange.sendResponseHeaders(status, if (answer.isEmpty()) -1 else answer.size.toLong())
        exchange.responseBody.use { it.write(answer) }
    }

    /**
     * The items of the widgets asked for: banners on the v2 address by id, smoothies by target_id.
     * A blank token gets a 400 whose body is null.
     */
    private fun loadMobile(path: String, request: Map<String, Any?>): Pair<Int, ByteArray> {
        if (request["token"] == "") {
            return 400 to "null".toByteArray()
        }
        if (request["token"] !in data["tokens"] as List<*>) {
            return 401 to json.toJson(mapOf("custom_error" to "Unknown token")).toByteArray()
        }
        val (items, key) = if ("/v2/" in path) data["banners"] to "id" else data["smoothies"] to "target_id"
        val widgets = request["widgets"] as List<*>
        val datas = (items as List<*>).filter { (it as Map<*, *>)[key] in widgets }
        return 200 to json.toJson(mapOf("datas" to datas)).toByteArray()
    }

    /** A PNG of one colour, of the size its name gives (banner-320x50.png). */
    private fun image(path: String): ByteArray {
        val (width, height) = Regex("(\\d+)x(\\d+)").find(path)!!.destructured
        val image = BufferedImage(width.toInt(), height.toInt(), BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = Color(0x1565C0)
            fillRect(0, 0, image.width, image.height)
            dispose()
        }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }
}
