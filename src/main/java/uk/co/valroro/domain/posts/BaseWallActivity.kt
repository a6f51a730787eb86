package uk.co.valroro.domain.posts

/**
 * Base of the wall screens (a group's wall, an account's wall). The posts list, its click handling
 * and the analytics feed data come from BaseWallActivity2; injectors of the wall screens fill the
 * inherited fields through this type.
 */
abstract class BaseWallActivity : BaseWallActivity2()
