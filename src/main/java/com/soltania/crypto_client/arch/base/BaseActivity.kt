/*
 * BaseActivity runs tab-based fragment navigation. Each tab has a stack of fragments held by a
 * TabManager holder, and doFragment changes that stack as a FragmentOperation asks. Operations
 * that edit the stack or fragment arguments touch no transaction; only SHOW commits one, putting
 * the stack's top fragment into the holder's container. PUSH, REPLACE and POP then run
 * operation.nextOperation, so callers chain steps that end in a SHOW. onCreate must create the
 * TabManager before doFragment, onBackPressed or the save hook can run.
 */
package com.soltania.crypto_client.arch.base

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import com.soltania.crypto_client.tools.Logger
import kotlin.system.exitProcess
import onix.cryptoclient.R

open class BaseActivity : AppCompatActivity(), FragmentInterface {

    override var tabManager: TabManager? = null

    /**
     * Gets the current holder's current fragment as a FragmentInterface, and rethrows a failed
     * cast with the fragment's name in the message.
     */
    override val activityContext: FragmentInterface
        get() {
            val fragment = tabManager!!.currentHolder.currentFragment
            try {
                return fragment as FragmentInterface
            } catch (e: ClassCastException) {
                throw ClassCastException(fragment!!.toString() + " must implement FragmentInterface")
            }

        }

    /**
     * Subclasses can replace these through the protected setters; onBackPressed uses fadeAnimation
     * for its pops.
     */
    var slideAnimation = FragmentAnimation(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
        protected set
    var fadeAnimation = FragmentAnimation(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tabManager = TabManager(this)
        // savedInstanceState is null when the activity is first created, so restoreState gets null
        // in that case.
        tabManager!!.restoreState(savedInstanceState)
    }

    /**
     * JVM monitors are reentrant, so the recursive doFragment calls for chained operations do not
     * block themselves.
     */
    @Synchronized
    override fun doFragment(operation: FragmentOperation, inState: FragmentInState) {
        if (operation.tab == null) {
            // The default tab is written back onto the operation, so SHOW later stores it as
            // holder.currentTab.
            operation.tab = tabManager!!.currentHolder.currentTab
        }

        val holder = tabManager!!.holderFor(operation.tab!!)
        val fragmentStack = holder.stacks!![operation.tab!!]
        if (!operation.needsActivityContext || activityContext != null) {
            when (operation.type) {
                FragmentOperation.OPERATION.ADD -> {
                    changeBundle(operation.fragment, operation.bundle)
                    fragmentStack?.add(operation.fragment)
                }
                FragmentOperation.OPERATION.PUSH -> {
                    changeBundle(operation.fragment, operation.bundle)
                    fragmentStack?.add(operation.fragment)
                    doFragment(operation.nextOperation)
                }
                FragmentOperation.OPERATION.REPLACE -> {
                    // Pop and then add keeps the stack size the same; pop on an empty
                    // java.util.Stack throws EmptyStackException.
                    fragmentStack?.pop()
                    changeBundle(operation.fragment, operation.bundle)
                    fragmentStack?.add(operation.fragment)
                    doFragment(operation.nextOperation)
                }
                FragmentOperation.OPERATION.REMOVE -> {
                    fragmentStack?.pop()
                    // The bundle is merged into the newly exposed top fragment, so it can receive
                    // result data.
                    changeBundle(fragmentStack?.peek(), operation.bundle)
                }
                FragmentOperation.OPERATION.SET -> {
                    // Clears every entry, so the new fragment becomes the tab's only fragment.
                    fragmentStack?.removeAllElements()
                    changeBundle(operation.fragment, operation.bundle)
                    fragmentStack?.add(operation.fragment)
                }
                FragmentOperation.OPERATION.SHOW -> {
                    val fragmentTransaction = supportFragmentManager.beginTransaction()
                    if (operation.animation != null) {
                        operation.animation!!.applyTo(fragmentTransaction)
                    }
                    // inState is always added under BUNDLE_KEY. It goes into the caller's bundle
                    // when one is given, or into a new one when it is not.
                    var bundle: Bundle? = Bundle()
                    if (operation.bundle != null)
                        bundle = operation.bundle
                    bundle?.putSerializable(FragmentInState.BUNDLE_KEY, inState)

                    changeBundle(fragmentStack?.peek(), bundle)
                    fragmentTransaction.replace(holder.containerId, fragmentStack?.peek())
                    // Allows the commit after state has been saved, without IllegalStateException,
                    // but the transaction can be lost if the activity is recreated.
                    fragmentTransaction.commitAllowingStateLoss()

                    holder.currentFragment = fragmentStack?.peek()
                    holder.currentTab = operation.tab
                }
                FragmentOperation.OPERATION.MODIFY -> changeBundle(fragmentStack?.peek(), operation.bundle)
                FragmentOperation.OPERATION.POP -> {
                    fragmentStack?.pop()
                    changeBundle(fragmentStack?.peek(), operation.bundle)
                    // FROM_STACK tells the fragment shown by a chained SHOW that it was uncovered,
                    // not newly opened.
                    doFragment(operation.nextOperation, FragmentInState.FROM_STACK)
                }
            }
        }
    }

    /**
     * Merges the keys into the existing arguments and overwrites duplicate keys. For example,
     * {a=1} merged with {a=2, b=3} gives {a=2, b=3}. Does nothing when either the fragment or the
     * bundle is null.
     */
    private fun changeBundle(fragment: Fragment?, bundle: Bundle?) {
        if (fragment != null && bundle != null) {
            if (fragment.arguments == null)
                fragment.arguments = Bundle()
            val bundleOg = fragment.arguments
            bundleOg!!.putAll(bundle)
            fragment.arguments = bundleOg
        }
    }

    override fun onBackPressed() {
        val holder = tabManager!!.currentHolder
        val fragmentStack = holder.stacks!![holder.currentTab]
        val oldFragment = holder.currentFragment
        var oldFragmentFinish: FragmentInterface? = null
        try {
            oldFragmentFinish = oldFragment as FragmentInterface?
        } catch (e: ClassCastException) {
            exitProcess(0)
        }

        // With no current fragment there is nothing to pop, so the activity finishes.
        if (oldFragmentFinish == null) {
                finish()
        } else {
            // When the fragment's onBack returns true, back handling goes ahead. With stack [A, B]
            // (size 2) it pops to A. With [A] alone, the activity's onBack decides whether to
            // finish.
            if (oldFragmentFinish.onBack()) {
                if (fragmentStack!!.size < 2) {
                    Logger.log("BaseActivity onBackPressed 1  - " + fragmentStack.size)
                    if (onBack()) {
                        finish()
                    }
                } else {
                    Logger.log("BaseActivity onBackPressed 2 - " + fragmentStack.size + " ")
                    doFragment(FragmentOperation.newBuilder().putTab(holder.currentTab!!).putAnimation(fadeAnimation).createPopFragment())
                }

            }
        }
    }

    override fun onBack(): Boolean {
        // Returning true lets the last fragment's back press finish the activity; subclasses can
        // return false to stay open.
        return true
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // Saves the tab stacks under BASE_ACTIVITY_TAB_MANAGER.
        outState!!.putBundle(BASE_ACTIVITY_TAB_MANAGER, tabManager!!.saveState())
    }

    companion object {
        val BASE_ACTIVITY_TAB_MANAGER = "BASE_ACTIVITY_TAB_MANAGER"
    }

}
