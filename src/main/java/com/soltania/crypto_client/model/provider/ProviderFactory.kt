package com.soltania.crypto_client.model.provider

/**
 * URL matching is exact, so the HitBTC URL without its trailing slash yields Kraken.
 */
class ProviderFactory {
    companion object {
        private lateinit var provider: BaseProvider

        // Creates and remembers the provider for the given base URL; any unknown URL falls back to Kraken.
        fun getProvider(url: String): BaseProvider = when (url) {
            "https://api.hitbtc.com/" -> HitBtcProvider().also { provider = it }
            else -> KrakenProvider().also { provider = it }
        }
    }
}
