package uk.co.valroro.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import uk.co.valroro.update.AppVersionPolicy
import uk.co.valroro.windowcleanerap.R

/**
 * Tells the user that this version of the app may no longer be used (a HARD update of the
 * configuration), or that a newer one is offered (SOFT). Update opens where the new version is
 * installed from: the store page of this app, or, for an enterprise build, the install address of
 * the configuration. On a HARD update Continue hands over to the continue listener; on a SOFT one
 * Later only closes the dialog. The dialog can't be cancelled.
 */
class ForceUpgradeDialog : ConfigurationDialog() {

    companion object {
        private const val ENTERPRISE = "enterprise"

        fun createArguments(enterprise: Boolean): Bundle = Bundle().apply { putBoolean(ENTERPRISE, enterprise) }

        fun newInstance(enterprise: Boolean): ForceUpgradeDialog =
                ForceUpgradeDialog().apply { arguments = createArguments(enterprise) }
    }

    private var onContinueListener: View.OnClickListener? = null

    private val enterprise: Boolean
        get() = arguments?.getBoolean(ENTERPRISE) ?: false

    fun setOnContinueListener(listener: View.OnClickListener) {
        onContinueListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        val soft = configurationService?.latestConfiguration?.getForceUpdateType(enterprise) == AppVersionPolicy.ForceUpdateType.SOFT
        return AlertDialog.Builder(activity)
                .setTitle(if (soft) R.string.force_upgrade_soft_title else R.string.force_upgrade_title)
                .setMessage(if (soft) R.string.force_upgrade_soft_message else R.string.force_upgrade_message)
                .setPositiveButton(R.string.force_upgrade_update) { _, _ -> openInstallPage() }
                .setNegativeButton(if (soft) R.string.force_upgrade_later else R.string.force_upgrade_continue) { _, _ -> if (!soft) onContinueListener?.onClick(null) }
                .create()
    }

    private fun openInstallPage() {
        val context = activity ?: return
        val enterpriseUrl = configurationService?.latestConfiguration?.enterpriseUrl ?: ""
        val uri = if (enterprise && enterpriseUrl.isNotEmpty()) Uri.parse(enterpriseUrl)
                else Uri.parse("market://details?id=" + context.packageName)
        try {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)))
        }
    }
}
