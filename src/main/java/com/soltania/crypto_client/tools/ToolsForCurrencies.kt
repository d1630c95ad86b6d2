/*
 * Shortens exchange-style asset codes by replacing each listed four-letter code with the same code
 * minus its leading X or Z, anywhere in the string. It also holds a mutable array of excluded
 * currency codes. For example, "XXBTZUSD" first has ZUSD replaced, giving "XXBTUSD", then XXBT
 * replaced, giving "XBTUSD".
 */
package com.soltania.crypto_client.tools

class ToolsForCurrencies {

    companion object {

        /**
         * Both the array and the reference are mutable from any caller; it starts with the single
         * code FEE.
         */
        var EXCLUDED_CURRENCIES = arrayOf("FEE")

        // Strips the X/Z prefixes from asset codes such as XXBT or ZUSD
        fun checkForSpecificSymbols(input: String): String {
            // Each check runs on the already modified string, so the order of these replacements
            // decides the result when one replacement creates or removes a later match.
            var modifiedString = input
            if (input.contains("XETC")) modifiedString = modifiedString.replace("XETC", "ETC")
            if (modifiedString.contains("XETH")) modifiedString = modifiedString.replace("XETH", "ETH")
            if (modifiedString.contains("ZUSD")) modifiedString = modifiedString.replace("ZUSD", "USD")
            if (modifiedString.contains("XZEC")) modifiedString = modifiedString.replace("XZEC", "ZEC")
            if (modifiedString.contains("ZEUR")) modifiedString = modifiedString.replace("ZEUR", "EUR")
            if (modifiedString.contains("ZJPY")) modifiedString = modifiedString.replace("ZJPY", "JPY")
            if (modifiedString.contains("ZGBP")) modifiedString = modifiedString.replace("ZGBP", "GBP")
            // Only one X is dropped, so the result is XBT, not another code.
            if (modifiedString.contains("XXBT")) modifiedString = modifiedString.replace("XXBT", "XBT")
            if (modifiedString.contains("XXLM")) modifiedString = modifiedString.replace("XXLM", "XLM")
            if (modifiedString.contains("XXRP")) modifiedString = modifiedString.replace("XXRP", "XRP")
            if (modifiedString.contains("XXDG")) modifiedString = modifiedString.replace("XXDG", "XDG")
            if (modifiedString.contains("XREP")) modifiedString = modifiedString.replace("XREP", "REP")
            if (modifiedString.contains("XXMR")) modifiedString = modifiedString.replace("XXMR", "XMR")
            if (modifiedString.contains("XLTC")) modifiedString = modifiedString.replace("XLTC", "LTC")
            if (modifiedString.contains("XINC")) modifiedString = modifiedString.replace("XINC", "INC")
            if (modifiedString.contains("XMLN")) modifiedString = modifiedString.replace("XMLN", "MLN")
            if (modifiedString.contains("ZCAD")) modifiedString = modifiedString.replace("ZCAD", "CAD")

            // Input that contains none of the listed codes is returned unchanged.
            return modifiedString
        }
    }
}
