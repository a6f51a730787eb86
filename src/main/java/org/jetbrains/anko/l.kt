/*
 * Adapts a two-argument lambda to CompoundButton.OnCheckedChangeListener, passing the button and
 * its new checked state straight through.
 */
package org.jetbrains.anko

import android.widget.CompoundButton

internal class l(
        private val function: (buttonView: CompoundButton, isChecked: Boolean) -> Unit
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        function(buttonView, isChecked)
    }

}
