/*
 * Exposes OkHttp's Interceptor under a name in this package.
 */
package app.feedback2

typealias RequestInterceptor = okhttp3.Interceptor
