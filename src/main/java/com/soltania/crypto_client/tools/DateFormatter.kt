package com.soltania.crypto_client.tools

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateFormatter {
    /** The exchanges' ISO pattern; its Z is a literal, so it only reads and writes UTC. */
    private const val ISO_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    private fun formatter(pattern: String, zone: TimeZone = TimeZone.getTimeZone("UTC")) =
        SimpleDateFormat(pattern, Locale.US).apply { timeZone = zone }

    /** Unix seconds to text, in UTC. */
    fun formatTimestamp(seconds: Int, pattern: String): String = format(seconds * 1000L, pattern)

    /** Milliseconds to text, in UTC. */
    fun format(millis: Long, pattern: String): String = formatter(pattern).format(Date(millis))

    /** An ISO timestamp in the given pattern and the device's time zone; text that is no ISO time stays as it is. */
    fun reformat(isoTime: String, pattern: String): String = try {
        formatter(pattern, TimeZone.getDefault()).format(formatter(ISO_PATTERN).parse(isoTime))
    } catch (e: ParseException) {
        isoTime
    }
}
