/*
 * Stand-in for the mod catalog's web server (mods.example), which can't be had here: an HTTPS
 * static file server over a folder (www/ beside this file holds the catalog that the app starts
 * with). It listens on this machine's loopback, port 443 unless told otherwise; the JVM reaches it
 * through the hosts file and trust store beside it (see keys.sh), so the app's addresses stay as
 * they are.
 */
package catalog

import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.Closeable
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyStore
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class CatalogServer(
    private val folder: File,
    port: Int = 443,
    keyStore: File = File("target/catalog.p12"),
) : Closeable {

    private val server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    init {
        val password = "changeit".toCharArray()
        val keys = KeyStore.getInstance("PKCS12")
        keyStore.inputStream().use { keys.load(it, password) }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        keyManagers.init(keys, password)
        val tls = SSLContext.getInstance("TLS", "SunJSSE")
        tls.init(keyManagers.keyManagers, null, null)
        server.httpsConfigurator = HttpsConfigurator(tls)
        server.createContext("/") { exchange ->
            exchange.use {
                val file = File(folder, it.requestURI.path).canonicalFile
                if (file.isFile && file.path.startsWith(folder.canonicalPath + File.separator)) {
                    it.sendResponseHeaders(200, file.length())
                    it.responseBody.use { body -> file.inputStream().use { input -> input.copyTo(body) } }
                } else {
                    it.sendResponseHeaders(404, -1)
                }
            }
        }
        server.executor = Executors.newCachedThreadPool()
        server.start()
    }

    override fun close() {
        server.stop(0)
        (server.executor as java.util.concurrent.ExecutorService).shutdownNow()
    }
}
