package uk.co.valroro.dialog

interface PurchaseDialog {
    companion object {
        /**
         * Tag constant shared through the companion; the interface declares no methods.
         */
        val PURCHASE_DIALOG_TAG = "PURCHASE_DIALOG"
    }
}
