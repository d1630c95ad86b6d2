package com.soltania.crypto_client.arch.base

/** How a fragment came to be shown; SHOW puts it into the fragment's arguments under BUNDLE_KEY. */
enum class FragmentInState {
    NEW,
    FROM_STACK;

    companion object {
        const val BUNDLE_KEY = "FRAGMENT_IN_STATE"
    }
}
