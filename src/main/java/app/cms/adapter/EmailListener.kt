package app.cms.adapter

/**
 * The dialog that owns a list of receipt e-mail addresses; deleting a row edits its list.
 */
interface EmailListener
