package uk.co.valroro.dialog

interface PurchaseDialog {
    /**
     * Told when the purchase made in the dialog is complete.
     */
    var listener: OnPurchaseListener?

    companion object {
        /**
         * The tag the purchase dialogs are shown under.
         */
        val PURCHASE_DIALOG_TAG = "PURCHASE_DIALOG"
    }
}
