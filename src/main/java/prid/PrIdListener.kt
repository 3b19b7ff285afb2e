package prid

/**
 * The insurance web page host, which the page can ask to load itself again (after its payment
 * request id step, for one).
 */
interface PrIdListener {
    fun reloadPage()
}
