package app.recharge.events

import app.apb.response.DthBillerParser

/**
 * Posted with the parsed DTH biller list, fetched or read back from the day's cache.
 */
class DthBillerEvent(val result: DthBillerParser)
