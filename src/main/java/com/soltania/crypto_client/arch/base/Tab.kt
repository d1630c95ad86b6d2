/*
 * The two tabs, each with a numeric id: TICKER 0, SYMBOL 1.
 */
package com.soltania.crypto_client.arch.base

enum class Tab(val id: Int) {
    TICKER(0),
    SYMBOL(1)
}
