package app.vpa.ui

/**
 * The screen that lists the merchant's VPAs; VpaAdapter keeps it as the listener for a row's
 * delete.
 */
interface VpaListView
