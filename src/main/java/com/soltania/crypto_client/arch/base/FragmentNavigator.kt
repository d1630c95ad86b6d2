/*
 * Passes an operation to the activity with the default in-state NEW.
 */
package com.soltania.crypto_client.arch.base

object FragmentNavigator {

    fun instantiateFragment(activity: FragmentInterface, operation: FragmentOperation) {
        activity.doFragment(operation)
    }
}
