/*
 * Routes a fragment's tab manager, activity context and fragment operations to its host activity,
 * so navigation started from a fragment runs in the activity's doFragment.
 */
package com.soltania.crypto_client.arch.base

import android.support.v4.app.Fragment

/** A fragment whose navigation goes through its activity, which must be a FragmentInterface. */
abstract class AppBaseFragment : Fragment(), FragmentInterface {

    /**
     * Cast on each access; throws when the fragment is detached or its activity is no
     * FragmentInterface.
     */
    private val host: FragmentInterface
        get() = activity as FragmentInterface

    override var tabManager: TabManager?
        get() = host.tabManager
        set(value) {
            host.tabManager = value
        }

    override val activityContext: FragmentInterface
        get() = host.activityContext

    override fun doFragment(operation: FragmentOperation, inState: FragmentInState) {
        host.doFragment(operation, inState)
    }

    /**
     * The operation runs with the default in-state NEW.
     */
    fun navigate(operation: FragmentOperation) {
        doFragment(operation)
    }
}
