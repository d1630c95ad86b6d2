package com.soltania.crypto_client.ui.adapters

class SimplePopupItemRow {
    /** One row of a simple popup list, shown by ItemSimplePopupBinding. */
    class SimpleRowItem(val title: String)
}
