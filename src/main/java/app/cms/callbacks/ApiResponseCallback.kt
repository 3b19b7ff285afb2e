package app.cms.callbacks

/**
 * The cash-denial screen as its reason list sees it: picking a reason hands that reason to it.
 */
interface ApiResponseCallback
