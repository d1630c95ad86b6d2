/*
 * Uppercases only the first character of a string.
 */
package com.soltania.crypto_client.extensions

fun String.uppercaseFirstLatter(): String {
    // Empty input is returned unchanged.
    return if (this.length < 1) this else StringBuilder().
            append(this.substring(0, 1).toUpperCase()).
            append(this.substring(1)).toString()
}
