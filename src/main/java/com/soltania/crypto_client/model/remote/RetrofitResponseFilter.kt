package com.soltania.crypto_client.model.remote

import com.soltania.crypto_client.model.pojo.errors.ResponseException
import com.soltania.crypto_client.model.pojo.errors.TooManyRequestsException
import io.reactivex.functions.Predicate
import retrofit2.Response
import kotlin.reflect.KClass

/**
 * Predicates for the providers' filter: a successful response with a body passes, one without is
 * dropped, and a failed one raises the error that MainActivity.onMyError handles.
 */
object RetrofitResponseFilter {
    private const val TOO_MANY_REQUESTS = 429

    @Suppress("UNUSED_PARAMETER")
    fun <T : Any> filterList(type: KClass<T>) = Predicate<Response<ArrayList<T>>> { check(it) }

    @Suppress("UNUSED_PARAMETER")
    fun <T : Any> filterSingle(type: KClass<T>) = Predicate<Response<T>> { check(it) }

    fun <T : Any> filterFor(type: KClass<T>) = filterSingle(type)

    private fun check(response: Response<*>): Boolean = when {
        response.isSuccessful -> response.body() != null
        response.code() == TOO_MANY_REQUESTS -> throw TooManyRequestsException(response.message())
        else -> throw ResponseException(response.errorBody()?.string() ?: response.message())
    }
}
