package com.soltania.crypto_client.arch.base

import android.support.v4.app.FragmentTransaction

/** Animation resources for a fragment transaction; 0 means no animation. */
class FragmentAnimation(val enter: Int, val exit: Int, val popEnter: Int = 0, val popExit: Int = 0) {

    fun applyTo(transaction: FragmentTransaction) {
        transaction.setCustomAnimations(enter, exit, popEnter, popExit)
    }
}
