package imei

/**
 * The commission report's data source. Its page request (RequestOnSubscribe) is built with this
 * repository as the owner; the repository itself holds no state.
 */
class ImeiLimits
