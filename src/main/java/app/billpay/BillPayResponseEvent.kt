package app.billpay

/**
 * Posted on the bus with the answer to a bill-pay side request, such as the UI config load that
 * the thermal printer screen waits for: the response JSON, or the error.
 */
class BillPayResponseEvent(val response: Any?)
