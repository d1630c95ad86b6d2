package com.soltania.crypto_client.extensions

import com.soltania.crypto_client.tools.Logger

/** This file contains extensions to make logging easier */

fun Any.log(message : String){
    // The receiver is ignored, so every caller logs through the same Logger.
    Logger.log(message)
}

fun Any.log(throwable: Throwable){
    Logger.log(throwable)
}
