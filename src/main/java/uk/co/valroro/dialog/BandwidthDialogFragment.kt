package uk.co.valroro.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import uk.co.valroro.windowcleanerap.R

/**
 * Shown before an artist goes live: the stream's quality depends on the upload bandwidth, which
 * the broadcast screen measures while it streams. OK closes it and tells the listener, if any.
 */
class BandwidthDialogFragment(private val listener: BandwidthTestListener? = null) : DialogFragment() {

    interface BandwidthTestListener {
        fun onBandwidthTestClosed()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(activity)
                    .setTitle(R.string.bandwidth_test_title)
                    .setMessage(R.string.bandwidth_test_message)
                    .setPositiveButton(android.R.string.ok) { _, _ -> listener?.onBandwidthTestClosed() }
                    .create()
}
