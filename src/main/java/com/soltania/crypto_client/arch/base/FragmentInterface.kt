package com.soltania.crypto_client.arch.base

interface FragmentInterface {

    var tabManager: TabManager?

    val activityContext: FragmentInterface

    fun doFragment(operation: FragmentOperation, inState: FragmentInState = FragmentInState.NEW)

    /** Returns true when the default back handling may go on. */
    fun onBack(): Boolean
}
