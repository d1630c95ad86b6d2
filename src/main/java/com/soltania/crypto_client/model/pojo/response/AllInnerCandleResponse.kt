/*
 * Turns a Retrofit candle response from one of two exchanges into one AllInnerCandleResponse
 * holding HTTP code, message, errors and a list of Candle. The Kraken path parses the raw JSON
 * text by hand. It collects the "error" strings, reads each result array into RawCandle by
 * position, then converts each RawCandle to a Candle with a formatted timestamp. The HitBtc path
 * takes an already typed list. The private constructor means instances only come from these
 * factories.
 */
package com.soltania.crypto_client.model.pojo.response

import com.soltania.crypto_client.model.pojo.data_classes.Candle
import com.soltania.crypto_client.model.pojo.data_classes.RawCandle
import com.soltania.crypto_client.tools.DateFormatter
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

class AllInnerCandleResponse private constructor() : InnerBaseResponse() {
    /**
     * Reading this before a factory assigns it throws UninitializedPropertyAccessException; both
     * factories always assign it.
     */
    lateinit var body: ArrayList<Candle>

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun createFromKrakenRaw(
            response: Response<ResponseBody>
        ): AllInnerCandleResponse {
            val candleResponse = AllInnerCandleResponse()

            // The body stream is read once as text; a null body throws at the !!, and non-object
            // text makes JSONObject throw JSONException.
            val obj = JSONObject(response.body()?.string()!!)

            // getJSONArray throws JSONException when "error" is absent, so the key is required
            // even when there are no errors.
            val arrError = obj.getJSONArray("error")

            val errorList = ArrayList<String>()

            if (arrError != null) {
                val len = arrError.length()

                for (i in 0 until len) {
                    errorList.add(arrError.getString(i))
                }
            }
            val objResult = ArrayList<RawCandle>()

            // Without "result", the body ends up as an empty list while code, message and errors
            // are still filled.
            if (obj.has("result")) {
                val resultObj = obj.getJSONObject("result")

                val keys = resultObj.keys()

                while (keys.hasNext()) {
                    // Candles from every non-"last" key are appended into one list, in the key
                    // order that JSONObject's iterator gives.
                    val key = keys.next()

                    // Every key except "last" holds an array of candle arrays
                    if (key != "last") {

                        val jsonArray = resultObj.getJSONArray(key)

                        val len = jsonArray.length()

                        for (i in 0 until len) {
                            // Each element must itself be an array, or the cast throws
                            // ClassCastException.
                            val candle = jsonArray.get(i) as JSONArray

                            val rawCandle = RawCandle()

                            // Positions 0..6 of a candle array map to the raw candle fields
                            candle?.let {
                                // Positions past 6 are ignored; a shorter array leaves the later
                                // RawCandle fields at their initial values.
                                val size = it.length()

                                for (position in 0 until size) {
                                    when (position) {
                                        // The time must be a JSON integer that fits an Int, or the
                                        // cast throws; prices arrive as strings, so "27000.5"
                                        // becomes 27000.5f.
                                        0 -> rawCandle.time = it[position] as Int
                                        1 -> rawCandle.open = (it[position] as String).toFloat()
                                        2 -> rawCandle.high = (it[position] as String).toFloat()
                                        3 -> rawCandle.low = (it[position] as String).toFloat()
                                        4 -> rawCandle.close = (it[position] as String).toFloat()
                                        5 -> rawCandle.vwap = (it[position] as String).toFloat()
                                        6 -> rawCandle.volume = (it[position] as String).toFloat()

                                    }
                                }
                            }
                            objResult.add(rawCandle)

                        }
                    }
                }
            }
            candleResponse.code = response.code()
            candleResponse.message = response.message()
            candleResponse.errors = errorList

            val newBody = ArrayList<Candle>()
            // The Candle argument order (open, close, low, high, volume, vwap) differs from the
            // raw array order, so fields are passed by name from rawCandle.
            objResult.forEach { rawCandle ->
                newBody.add(
                    Candle(
                        DateFormatter.formatTimestamp(
                            rawCandle.time,
                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                        ),
                        rawCandle.open,
                        rawCandle.close,
                        rawCandle.low,
                        rawCandle.high,
                        rawCandle.volume,
                        rawCandle.vwap
                    )
                )
            }

            candleResponse.body = newBody

            return candleResponse
        }

        // There is no error parsing here: errors stays unset, and a null body (such as Retrofit
        // gives for non-2xx replies) throws at the !!.
        fun createFromHitBtc(
            response: Response<ArrayList<Candle>>
        ): AllInnerCandleResponse {
            val candleResponse = AllInnerCandleResponse()
            candleResponse.code = response.code()
            candleResponse.message = response.message()

            candleResponse.body = response.body()!!

            return candleResponse
        }
    }
}
