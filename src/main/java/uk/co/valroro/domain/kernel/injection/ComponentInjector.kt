package uk.co.valroro.domain.kernel.injection

import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import uk.co.valroro.application.DiscipleApplication

/**
 * Casts the Application, so it must be a DiscipleApplication.
 */
fun AppCompatActivity.dagger() = (application as DiscipleApplication).getApplicationComponent()

/**
 * Throws if the fragment is not attached to an activity.
 */
fun Fragment.dagger() = (activity!!.application as DiscipleApplication).getApplicationComponent()
