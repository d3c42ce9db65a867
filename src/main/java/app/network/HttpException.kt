/*
 * Unchecked exception whose message reads like "HTTP 404: Not Found"; the response itself isn't
 * kept.
 */
package app.network

import okhttp3.Response

class HttpException(response: Response) : RuntimeException("HTTP ${response.code}: ${response.message}")
