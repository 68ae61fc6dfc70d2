/*
 * Holds an HTTP request's URL, method, headers, optional body and class-keyed tags as read-only
 * properties, plus an assignable cacheControl. newBuilder hands these to a builder for making a
 * changed copy, and toString renders a one-line summary.
 */
package network.request

import okhttp3.Request.Builder as RequestBuilder

/** An HTTP request. */
class Request internal constructor(
    @get:JvmName("url") val url: HttpUrl,
    @get:JvmName("method") val method: String,
    @get:JvmName("headers") val headers: Headers,
    @get:JvmName("body") val body: RequestBody?,
    @get:JvmName("tags") val tags: Map<Class<*>, Any>
) {
    /** Cache-Control directives of this request; null until assigned. */
    var cacheControl: CacheControl? = null

    fun newBuilder(): RequestBuilder {
        val builder = RequestBuilder(false)
        builder.tags = LinkedHashMap()
        builder.url = url
        builder.method = method
        builder.body = body
        // toMutableMap gives the builder its own map, so edits there leave this request's tags
        // untouched.
        builder.tags = if (tags.isEmpty()) LinkedHashMap() else tags.toMutableMap()
        builder.headers = headers.newBuilder()
        return builder
    }

    override fun toString(): String = buildString {
        append("Request{method=")
        append(method)
        append(", url=")
        append(url)
        // Headers and tags appear only when present and the body never does, e.g.
        // Request{method=GET, url=..., headers=[Accept:text/html, X-Id:1]}.
        if (headers.size != 0) {
            append(", headers=[")
            headers.forEachIndexed { index, (name, value) ->
                if (index > 0) {
                    append(", ")
                }
                append(name)
                append(':')
                append(value)
            }
            append(']')
        }
        if (tags.isNotEmpty()) {
            append(", tags=")
            append(tags)
        }
        append('}')
    }
}
