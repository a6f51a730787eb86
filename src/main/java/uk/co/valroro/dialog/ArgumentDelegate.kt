package uk.co.valroro.dialog

import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A Parcelable property kept in the fragment's arguments under key, so that it survives the
 * fragment being recreated.
 */
class ArgumentDelegate<T : Parcelable>(private val key: String) : ReadWriteProperty<Fragment, T> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
            thisRef.arguments?.getParcelable<T>(key)
                    ?: throw IllegalStateException("No argument $key in $thisRef")

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        arguments.putParcelable(key, value)
    }
}
