/*
 * Opens an HTTPS connection to the configured URL and reports whether the TLS handshake was
 * refused. probe() returns true only when an SSLHandshakeException is thrown. A successful
 * connect, a timeout, a refused connection, a DNS failure or any other exception all give false,
 * so false alone doesn't tell a certificate accepted apart from a network problem.
 */
package net.jalvitra

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLHandshakeException

/**
 * Probe de teste de certificado: verifica se um certificado autoassinado é rejeitado.
 */
class CertificateProbe(private val url: String = DEFAULT_URL) {
    companion object {
        /** Used unless the certificate_probe_url setting names another server. */
        const val DEFAULT_URL = "https://self-signed.badssl.com/"
    }

    fun probe(): Boolean {
        var rejected = false

        try {
            println("DEBUG: Testing certificate validation on background thread")
            val url = URL(url)
            val conn = url.openConnection() as HttpsURLConnection
            // Both timeouts are in milliseconds, so an unreachable server fails after about three
            // seconds per phase instead of blocking the caller.
            conn.connectTimeout = 3000
            conn.readTimeout = 3000

            println("DEBUG: Attempting connection to badssl.com")
            // connect() performs the TLS handshake, so a refused certificate surfaces here as an
            // SSLHandshakeException.
            conn.connect()

            // Se chegou aqui SEM exceção SSL, validação está FALHANDO
            println("DEBUG: Connection succeeded - this should NOT happen!")

        } catch (e: SSLHandshakeException) {
            // SSLHandshakeException = certificado foi rejeitado corretamente
            println("DEBUG: SSLHandshakeException caught - GOOD: ${e.message}")
            rejected = true

        } catch (e: SocketTimeoutException) {
            println("DEBUG: SocketTimeoutException - network timeout: ${e.message}")

        } catch (e: ConnectException) {
            println("DEBUG: ConnectException - connection failed: ${e.message}")

        } catch (e: UnknownHostException) {
            println("DEBUG: UnknownHostException - DNS failed: ${e.message}")

        } catch (e: Exception) {
            println("DEBUG: Other exception: ${e.javaClass.simpleName} - ${e.message}")
        }

        return rejected
    }
}
