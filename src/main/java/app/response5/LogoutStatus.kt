/*
 * Session-out flag and type, with optional error details.
 */
package app.response5

data class LogoutStatus(
    var isSessionOut :Boolean,
    var type :Int,
    val showError :Boolean,
    val errorMsg: String
) {
    /**
     * The two-argument form leaves showError false and errorMsg empty.
     */
    constructor(isSessionOut: Boolean, type: Int) : this(false, 0, false, "") {
        this.isSessionOut = isSessionOut
        this.type = type
    }
}
