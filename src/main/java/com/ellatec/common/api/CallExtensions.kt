/*
 * Adds callback and date helpers. The enqueue extension wraps two lambdas in one Callback, starts
 * the call, and returns that callback. The date helpers shift dates with Calendar and format them
 * with the device locale.
 */
package com.ellatec.common.api

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Kotlin extension that allows to omit either onResponse or onFailure lambdas.
 */
fun <T> Call<T>.enqueue(
    onResponse: (Call<T>, Response<T>) -> Unit = { _, _ -> },
    onFailure: (Call<T>, Throwable) -> Unit = { _, _ -> }
): Callback<T> {
    val callback = object : Callback<T> {
        override fun onFailure(call: Call<T>, throwable: Throwable) {
            onFailure.invoke(call, throwable)
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            onResponse.invoke(call, response)
        }
    }
    // The call is started before the callback is returned, so a response can arrive before the
    // caller gets the returned reference.
    enqueue(callback)
    return callback
}

fun Date.formatToViewTime(customFormat: String = "yyyy-MM-dd HH:mm:ss"): String {
    val sdf = SimpleDateFormat(customFormat, Locale.getDefault())
    return sdf.format(this)
}

/**
 * Shifts the date by the given amounts and formats the result with the default view format.
 */
fun Date.operation(
    years: Int = 0,
    months: Int = 0,
    days: Int = 0,
    hours: Int = 0,
    minutes: Int = 0,
    seconds: Int = 0
): String {
    // Fields are added from largest to smallest, and each step clamps the day. For example, Jan 31
    // with months=1 and days=1 becomes Feb 28 in a non-leap year, then Mar 1.
    val c = Calendar.getInstance()
    c.time = this
    c.add(Calendar.YEAR, years)
    c.add(Calendar.MONTH, months)
    c.add(Calendar.DATE, days)
    c.add(Calendar.HOUR, hours)
    c.add(Calendar.MINUTE, minutes)
    c.add(Calendar.SECOND, seconds)
    return c.time.formatToViewTime()
}
