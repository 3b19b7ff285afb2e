package states

/**
 * The answer to a states list request, which the IFSC search screen subscribes to on the bus to
 * close its progress dialog.
 */
class StatesResponse
