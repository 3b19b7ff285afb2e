package app.home2.listeners

/** The host of the home's banner row: a tapped banner opens its product. */
interface SaveBannerClickListener {
    fun onSaveBannerClick()
}
