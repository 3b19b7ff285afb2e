package app.popup

/** The callback a popup is opened with; ResponseHandler carries the opening screen in it. */
interface PopupCallback
