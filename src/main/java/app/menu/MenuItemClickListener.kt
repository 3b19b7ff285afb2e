package app.menu

/**
 * Told of a tap on a row of an ApMenuAdapter list, by the row's position. A screen that leaves it
 * as is (the Aadhaar Pay menu) keeps its list as shown.
 */
interface MenuItemClickListener {
    fun onMenuItemClick(position: Int) {}
}
