package app.network

import http.ViewModel

/**
 * The message has the form "HTTP <code>: <message>" from the given response.
 */
class HttpException(response: ViewModel) : RuntimeException("HTTP ${response.code}: ${response.message}")
