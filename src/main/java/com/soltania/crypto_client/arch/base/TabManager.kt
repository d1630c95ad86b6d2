/*
 * Keeps a fragment stack for each tab in one shared Holder and records the order in which tabs
 * were shown. initTabs makes empty stacks from a TabConfigBuilder, and setting Holder.currentTab
 * moves that tab to the end of the TabStack. saveState stores each stack as class names with
 * argument bundles. restoreState rebuilds new fragments from them, then puts the fragment the
 * FragmentManager restored on top of the current tab's stack.
 */
package com.soltania.crypto_client.arch.base

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import java.util.Stack

class TabManager(private val activity: FragmentActivity) {

    private val tabStack = TabStack()

    /** All tabs share one holder. */
    val currentHolder = Holder()

    /**
     * tab is not read; every tab gets the same holder.
     */
    fun holderFor(tab: Tab): Holder = currentHolder

    /**
     * True before initTabs or when no tabs were configured; stacks that exist but hold no
     * fragments still count as not empty.
     */
    fun isEmpty(): Boolean = currentHolder.stacks.isNullOrEmpty()

    fun initTabs(config: TabConfigBuilder) {
        val stacks = HashMap<Tab?, Stack<Fragment?>>()
        // A tab listed twice gets one stack, and any stacks held before are dropped.
        config.tabs.forEach { stacks[it] = Stack() }
        currentHolder.stacks = stacks
        currentHolder.containerId = config.containerId
    }

    fun getTabStack(): TabStack = tabStack

    /** Each tab's stack is kept as fragment class names with their arguments. */
    fun saveState(): Bundle {
        val stacksState = Bundle()
        currentHolder.stacks?.forEach { (tab, stack) ->
            val fragments = stack.filterNotNull()
            // The !! throws if a null tab key was ever stored.
            stacksState.putBundle(tab!!.name, Bundle().apply {
                putStringArrayList(KEY_CLASSES, ArrayList(fragments.map { it.javaClass.name }))
                // A fragment without arguments gets an empty bundle, so the class and argument
                // lists keep the same length and index.
                putParcelableArrayList(KEY_ARGUMENTS, ArrayList(fragments.map { Bundle().apply { it.arguments?.let { args -> putAll(args) } } }))
            })
        }
        return Bundle().apply {
            putBundle(KEY_STACKS, stacksState)
            putInt(KEY_CONTAINER, currentHolder.containerId)
            putStringArrayList(KEY_TAB_ORDER, ArrayList(tabStack.tabs.map { it.name }))
            putString(KEY_CURRENT_TAB, currentHolder.currentTab?.name)
        }
    }

    /** Takes the activity's whole saved state; null on a first start. */
    fun restoreState(savedInstanceState: Bundle?) {
        // Returns at once when nothing was saved under the activity's tab manager key.
        val state = savedInstanceState?.getBundle(BaseActivity.BASE_ACTIVITY_TAB_MANAGER) ?: return
        val stacksState = state.getBundle(KEY_STACKS)!!
        val stacks = HashMap<Tab?, Stack<Fragment?>>()
        for (name in stacksState.keySet()) {
            val tabState = stacksState.getBundle(name)!!
            val arguments = tabState.getParcelableArrayList<Bundle>(KEY_ARGUMENTS)!!
            // Tab.valueOf throws IllegalArgumentException for a name that is no Tab.
            stacks[Tab.valueOf(name)] = Stack<Fragment?>().apply {
                tabState.getStringArrayList(KEY_CLASSES)!!.forEachIndexed { i, className ->
                    add(Fragment.instantiate(activity, className, arguments[i]))
                }
            }
        }
        currentHolder.stacks = stacks
        currentHolder.containerId = state.getInt(KEY_CONTAINER)
        state.getStringArrayList(KEY_TAB_ORDER)!!.forEach { tabStack.push(Tab.valueOf(it)) }
        // This assignment also pushes the tab, so it ends up last in the order.
        currentHolder.currentTab = state.getString(KEY_CURRENT_TAB)?.let { Tab.valueOf(it) }

        // The fragment in the container is the one the FragmentManager restored, not a new copy.
        val shown = activity.supportFragmentManager.findFragmentById(currentHolder.containerId)
        val stack = stacks[currentHolder.currentTab]
        if (shown != null && stack != null) {
            // With stack [A, B], the rebuilt copy of B is swapped for the shown instance; an empty
            // stack just gets the shown fragment.
            if (stack.isNotEmpty()) stack.pop()
            stack.push(shown)
            currentHolder.currentFragment = shown
        }
    }

    inner class Holder {
        var currentFragment: Fragment? = null
        var stacks: HashMap<Tab?, Stack<Fragment?>>? = null
        var containerId = 0

        /** Setting the tab (done by SHOW) records it in the tab stack. */
        var currentTab: Tab? = null
            set(value) {
                field = value
                value?.let { tabStack.push(it) }
            }
    }

    /** The order in which tabs were shown, the latest last. */
    class TabStack {
        internal val tabs = ArrayList<Tab>()

        fun lastTab(): Tab? = tabs.lastOrNull()

        internal fun push(tab: Tab) {
            // Removing first keeps each tab once: pushing TICKER onto [TICKER, SYMBOL] gives
            // [SYMBOL, TICKER].
            tabs.remove(tab)
            tabs.add(tab)
        }
    }

    companion object {
        private const val KEY_STACKS = "TAB_MANAGER_STACKS"
        private const val KEY_CLASSES = "TAB_MANAGER_CLASSES"
        private const val KEY_ARGUMENTS = "TAB_MANAGER_ARGUMENTS"
        private const val KEY_CONTAINER = "TAB_MANAGER_CONTAINER"
        private const val KEY_TAB_ORDER = "TAB_MANAGER_TAB_ORDER"
        private const val KEY_CURRENT_TAB = "TAB_MANAGER_CURRENT_TAB"
    }
}
