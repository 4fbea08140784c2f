package com.pelvalix.common.utils

object UtilsHolder {
    /**
     * Created with the object; all callers share this one UserManager.
     */
    val userManager = UserManager()

    class UserManager {
        /**
         * The app has no sign-in, so there is no session to drop.
         */
        fun exitLogin() {
        }
    }
}
