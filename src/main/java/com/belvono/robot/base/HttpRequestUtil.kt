package com.belvono.robot.base

import android.util.Log
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Blocking HTTP helper for the community calls; run it off the main thread.
 */
object HttpRequestUtil {

    private const val BOUNDARY = "----RobotFormBoundary"

    /**
     * POSTs a multipart form: each of params as a text field and each of files (field name to
     * file path) as a file part; headers are added as they are. Returns the response body decoded
     * with responseCharset, or null when the call fails.
     */
    @JvmStatic
    fun sendPost(url: String, headers: Map<String, String>?, params: Map<String, String>?,
                 files: Map<String, String>?, requestCharset: String, responseCharset: String): String? {
        var conn: HttpURLConnection? = null
        try {
            conn = URL(url).openConnection() as HttpURLConnection
            conn.requestMethod = "POST"
            conn.doOutput = true
            conn.connectTimeout = 10000
            conn.readTimeout = 30000
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=$BOUNDARY")
            headers?.forEach { (k, v) -> conn.setRequestProperty(k, v) }
            DataOutputStream(conn.outputStream).use { out ->
                params?.forEach { (k, v) ->
                    out.write(("--$BOUNDARY\r\nContent-Disposition: form-data; name=\"$k\"\r\n\r\n")
                            .toByteArray(charset(requestCharset)))
                    out.write(v.toByteArray(charset(requestCharset)))
                    out.write("\r\n".toByteArray())
                }
                files?.forEach { (k, path) ->
                    val file = File(path)
                    out.write(("--$BOUNDARY\r\nContent-Disposition: form-data; name=\"$k\"; filename=\"${file.name}\"\r\n"
                            + "Content-Type: application/octet-stream\r\n\r\n").toByteArray(charset(requestCharset)))
                    out.write(file.readBytes())
                    out.write("\r\n".toByteArray())
                }
                out.write("--$BOUNDARY--\r\n".toByteArray())
            }
            if (conn.responseCode != HttpURLConnection.HTTP_OK) {
                return null
            }
            val body = ByteArrayOutputStream()
            conn.inputStream.use { it.copyTo(body) }
            return String(body.toByteArray(), charset(responseCharset))
        } catch (e: Exception) {
            Log.e("HttpRequestUtil", "post to $url failed", e)
            return null
        } finally {
            conn?.disconnect()
        }
    }
}
