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

/**
 * The same component for callers that ask for it by name: an activity's or a fragment's.
 */
object ComponentInjector {
    fun get(activity: AppCompatActivity) = activity.dagger()

    fun component(activity: AppCompatActivity) = activity.dagger()

    fun getInjector(fragment: Fragment) = fragment.dagger()
}
