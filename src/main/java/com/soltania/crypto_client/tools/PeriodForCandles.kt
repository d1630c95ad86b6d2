package com.soltania.crypto_client.tools

/**
 * Candle periods: value is what the exchange takes (HitBTC's names, Kraken's minutes), presentation
 * the text on screen, shared by a HitBTC period and its Kraken twin.
 */
enum class PeriodForCandles(val value: String, val presentation: String) {
    M1("M1", "1m"),
    M3("M3", "3m"),
    M5("M5", "5m"),
    M15("M15", "15m"),
    M30("M30", "30m"),
    H1("H1", "1h"),
    H4("H4", "4h"),
    D1("D1", "1d"),
    D7("D7", "7d"),
    MONTH1("1M", "1M"),
    KM1("1", "1m"),
    KM5("5", "5m"),
    KM15("15", "15m"),
    KM30("30", "30m"),
    KH1("60", "1h"),
    KH4("240", "4h"),
    KD1("1440", "1d"),
    KD7("10080", "7d"),
    KD15("21600", "15d")
}
