package app.events

import app.apb.error.ApbErrorResponse

/** Posted with the answer to a utility transaction history request. */
class TransactionListFetchEvent(val response: ApbErrorResponse?)
