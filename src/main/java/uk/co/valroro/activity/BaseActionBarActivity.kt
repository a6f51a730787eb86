package uk.co.valroro.activity

/**
 * The screens with an action bar are BaseActivity screens: BaseActivity applies the action bar
 * settings, and their injectors fill the fields of BaseActivity.
 */
typealias BaseActionBarActivity = BaseActivity
