/*
 * Translates candle time frames between two forms, an API value and a display presentation, and
 * between two exchanges, keyed by comparing the given base URL string with the Kraken base URL.
 * For the Kraken URL, each paired period resolves to its K-prefixed constant; any other URL
 * resolves to the plain constant. Three periods, M3, KD15 and MONTH1, have no partner and pass
 * through unchanged. All three lookups throw NullPointerException for an unknown input.
 * getAvailableTimeFrames lists, for each of the two known URLs, which presentations a caller can
 * offer, and every label it returns is handled by getPeriodValueByPresentation.
 */
package com.soltania.crypto_client.tools

class CandlePeriodProvider {

    companion object {



        /**
         * Returns the period value for the given exchange: Kraken has its own period constants.
         * */
        fun getPeriod(baseUrl: String, askedPeriod: String): String {
            // Branches are tested in order and the first whose value equals askedPeriod wins. The
            // asked period may be in either exchange's form: both members of a pair map to the
            // same result. Example: M5.value with the Kraken URL gives KM5.value; with any other
            // URL it gives M5.value.
            val period: String? = when (askedPeriod) {
                // The URL test is an exact string match, so a Kraken URL without the trailing
                // slash, or with a different scheme, is treated as non-Kraken.
                PeriodForCandles.M1.value ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.M1.value else PeriodForCandles.KM1.value

                PeriodForCandles.KM1.value ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.M1.value else PeriodForCandles.KM1.value
                // M3 has no Kraken counterpart here, so it is returned as is for every base URL,
                // including the Kraken one.
                PeriodForCandles.M3.value ->
                    PeriodForCandles.M3.value
                PeriodForCandles.M5.value ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.M5.value else PeriodForCandles.KM5.value
                PeriodForCandles.KM5.value ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.M5.value else PeriodForCandles.KM5.value

                PeriodForCandles.M15.value ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.M15.value else PeriodForCandles.KM15.value
                PeriodForCandles.KM15.value ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.M15.value else PeriodForCandles.KM15.value

                PeriodForCandles.M30.value ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.M30.value else PeriodForCandles.KM30.value
                PeriodForCandles.KM30.value ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.M30.value else PeriodForCandles.KM30.value

                PeriodForCandles.H1.value ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.H1.value else PeriodForCandles.KH1.value
                PeriodForCandles.KH1.value ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.H1.value else PeriodForCandles.KH1.value

                PeriodForCandles.H4.value ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.H4.value else PeriodForCandles.KH4.value
                PeriodForCandles.KH4.value ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.H4.value else PeriodForCandles.KH4.value

                PeriodForCandles.D1.value ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.D1.value else PeriodForCandles.KD1.value
                PeriodForCandles.KD1.value ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.D1.value else PeriodForCandles.KD1.value

                PeriodForCandles.D7.value ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.D7.value else PeriodForCandles.KD7.value
                PeriodForCandles.KD7.value ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.D7.value else PeriodForCandles.KD7.value

                // KD15 and MONTH1 are likewise returned unchanged whatever the base URL is.
                PeriodForCandles.KD15.value ->
                    PeriodForCandles.KD15.value

                PeriodForCandles.MONTH1.value ->
                    PeriodForCandles.MONTH1.value

                else -> null
            }

            // An unmatched askedPeriod, including an empty string, ends here as a
            // NullPointerException rather than a null return, so callers must catch it or pass
            // only known values.
            if (period == null) {
                throw NullPointerException()
            } else {
                return period
            }
        }


        /**
         * Same mapping as getPeriod, but keyed on the display presentation and returning the API
         * value, turning a label the user picked into the parameter sent to the exchange. Example:
         * H1.presentation with a non-Kraken URL returns H1.value; with the Kraken URL it returns
         * KH1.value.
         */
        fun getPeriodValueByPresentation(baseUrl: String, askedPeriod: String): String {
            val period: String? = when (askedPeriod) {
                PeriodForCandles.M1.presentation ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.M1.value else PeriodForCandles.KM1.value

                PeriodForCandles.KM1.presentation ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.M1.value else PeriodForCandles.KM1.value
                // Returned for every base URL, since no Kraken pair exists for M3.
                PeriodForCandles.M3.presentation ->
                    PeriodForCandles.M3.value
                PeriodForCandles.M5.presentation ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.M5.value else PeriodForCandles.KM5.value
                PeriodForCandles.KM5.presentation ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.M5.value else PeriodForCandles.KM5.value

                PeriodForCandles.M15.presentation ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.M15.value else PeriodForCandles.KM15.value
                PeriodForCandles.KM15.presentation ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.M15.value else PeriodForCandles.KM15.value

                PeriodForCandles.M30.presentation ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.M30.value else PeriodForCandles.KM30.value
                PeriodForCandles.KM30.presentation ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.M30.value else PeriodForCandles.KM30.value

                PeriodForCandles.H1.presentation ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.H1.value else PeriodForCandles.KH1.value
                PeriodForCandles.KH1.presentation ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.H1.value else PeriodForCandles.KH1.value

                PeriodForCandles.H4.presentation ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.H4.value else PeriodForCandles.KH4.value
                PeriodForCandles.KH4.presentation ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.H4.value else PeriodForCandles.KH4.value

                PeriodForCandles.D1.presentation ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.D1.value else PeriodForCandles.KD1.value
                PeriodForCandles.KD1.presentation ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.D1.value else PeriodForCandles.KD1.value

                PeriodForCandles.D7.presentation ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.D7.value else PeriodForCandles.KD7.value
                PeriodForCandles.KD7.presentation ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.D7.value else PeriodForCandles.KD7.value

                // KD15 and MONTH1 map to their own values regardless of exchange.
                PeriodForCandles.KD15.presentation ->
                    PeriodForCandles.KD15.value

                PeriodForCandles.MONTH1.presentation ->
                    PeriodForCandles.MONTH1.value

                else -> null
            }

            // Unknown labels throw NullPointerException; the lists from getAvailableTimeFrames
            // contain only labels matched above.
            if (period == null) {
                throw NullPointerException()
            } else {
                return period
            }
        }


        /**
         * Reverse of getPeriodValueByPresentation: takes an API value in either exchange's form
         * and returns the presentation used for the given base URL. Example: KD1.value with a
         * non-Kraken URL returns D1.presentation, and with the Kraken URL returns
         * KD1.presentation.
         */
        fun getPeriodPresentationByValue(baseUrl: String, askedPeriod: String): String {
            val period: String? = when (askedPeriod) {
                PeriodForCandles.M1.value ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.M1.presentation else PeriodForCandles.KM1.presentation

                PeriodForCandles.KM1.value ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.M1.presentation else PeriodForCandles.KM1.presentation
                // Only the M3 presentation exists for this value, so the base URL is not
                // consulted.
                PeriodForCandles.M3.value ->
                    PeriodForCandles.M3.presentation
                PeriodForCandles.M5.value ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.M5.presentation else PeriodForCandles.KM5.presentation
                PeriodForCandles.KM5.value ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.M5.presentation else PeriodForCandles.KM5.presentation

                PeriodForCandles.M15.value ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.M15.presentation else PeriodForCandles.KM15.presentation
                PeriodForCandles.KM15.value ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.M15.presentation else PeriodForCandles.KM15.presentation

                PeriodForCandles.M30.value ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.M30.presentation else PeriodForCandles.KM30.presentation
                PeriodForCandles.KM30.value ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.M30.presentation else PeriodForCandles.KM30.presentation

                PeriodForCandles.H1.value ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.H1.presentation else PeriodForCandles.KH1.presentation
                PeriodForCandles.KH1.value ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.H1.presentation else PeriodForCandles.KH1.presentation

                PeriodForCandles.H4.value ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.H4.presentation else PeriodForCandles.KH4.presentation
                PeriodForCandles.KH4.value ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.H4.presentation else PeriodForCandles.KH4.presentation

                PeriodForCandles.D1.value ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.D1.presentation else PeriodForCandles.KD1.presentation
                PeriodForCandles.KD1.value ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.D1.presentation else PeriodForCandles.KD1.presentation

                PeriodForCandles.D7.value ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.D7.presentation else PeriodForCandles.KD7.presentation
                PeriodForCandles.KD7.value ->
                    if (baseUrl != "https://api.kraken.com/") PeriodForCandles.D7.presentation else PeriodForCandles.KD7.presentation

                // KD15 and MONTH1 keep their own presentation for every base URL.
                PeriodForCandles.KD15.value ->
                    PeriodForCandles.KD15.presentation

                PeriodForCandles.MONTH1.value ->
                    PeriodForCandles.MONTH1.presentation

                else -> null
            }

            // An unrecognised value throws NullPointerException, just like the two lookups above.
            if (period == null) {
                throw NullPointerException()
            } else {
                return period
            }
        }

        /**
         * Builds a fresh list on every call, so the caller may modify it without affecting later
         * calls. Entries keep the order in which they are added below.
         */
        fun getAvailableTimeFrames(baseUrl: String): ArrayList<String> {
            val resultList: ArrayList<String> = arrayListOf()
            // Only these two exact URL strings are recognised; any other base URL, including
            // variants without the trailing slash, falls through and yields an empty list.
            when (baseUrl) {
                "https://api.kraken.com/" -> {
                    // Nine Kraken entries, all in the K-prefixed form; M3 and MONTH1 are not
                    // offered for this exchange, while KD15 is.
                    resultList.add(PeriodForCandles.KM1.presentation)
                    resultList.add(PeriodForCandles.KM5.presentation)
                    resultList.add(PeriodForCandles.KM15.presentation)
                    resultList.add(PeriodForCandles.KM30.presentation)
                    resultList.add(PeriodForCandles.KH1.presentation)
                    resultList.add(PeriodForCandles.KH4.presentation)
                    resultList.add(PeriodForCandles.KD1.presentation)
                    resultList.add(PeriodForCandles.KD7.presentation)
                    resultList.add(PeriodForCandles.KD15.presentation)
                }
                "https://api.hitbtc.com/" -> {
                    // Ten plain entries, including M3 and MONTH1 but not KD15.
                    resultList.add(PeriodForCandles.M1.presentation)
                    resultList.add(PeriodForCandles.M3.presentation)
                    resultList.add(PeriodForCandles.M5.presentation)
                    resultList.add(PeriodForCandles.M15.presentation)
                    resultList.add(PeriodForCandles.M30.presentation)
                    resultList.add(PeriodForCandles.H1.presentation)
                    resultList.add(PeriodForCandles.H4.presentation)
                    resultList.add(PeriodForCandles.D1.presentation)
                    resultList.add(PeriodForCandles.D7.presentation)
                    resultList.add(PeriodForCandles.MONTH1.presentation)
                }
            }

            // An empty list here means the base URL matched neither branch.
            return resultList
        }


    }
}
