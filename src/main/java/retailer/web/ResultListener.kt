package retailer.web

/**
 * The screen that hosts a retailer web page; the page's JS bridge holds it to act on that screen.
 */
interface ResultListener
