/*
 * Collects the tabs and container view id that TabManager.initTabs turns into empty stacks.
 */
package com.soltania.crypto_client.arch.base

class TabConfigBuilder {

    val tabs = ArrayList<Tab>()
    var containerId = 0
        private set

    fun putTab(tab: Tab): TabConfigBuilder = apply { tabs.add(tab) }

    fun setContainer(id: Int): TabConfigBuilder = apply { containerId = id }
}
