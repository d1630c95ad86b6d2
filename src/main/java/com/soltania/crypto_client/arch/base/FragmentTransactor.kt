package com.soltania.crypto_client.arch.base

object FragmentTransactor {

    /** Runs the operation in the fragment's activity. */
    fun perform(fragment: AppBaseFragment, operation: FragmentOperation) {
        (fragment.activity as FragmentInterface).doFragment(operation)
    }
}
