/*
 * Callback contract that passes a clicked item's data as a Bundle.
 */
package com.soltania.crypto_client.interfaces

import android.os.Bundle

interface DataTransferInterface {
    fun onItemClick(bundle : Bundle)
}
