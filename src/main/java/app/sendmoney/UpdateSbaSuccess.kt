package app.sendmoney

/**
 * A successful registration or SBA update: the answer's description (response) and, where the
 * answer brings one, the announcement that MakeTaskDialog shows instead of the plain success dialog.
 */
class UpdateSbaSuccess(val response: String?, val announcementDialogData: String? = null)
