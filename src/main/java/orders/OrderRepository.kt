package orders

/**
 * The repository of the e-sign status enquiry that EnquiryPollViewModel polls: the request
 * dispatcher (androidx.core.view.inputmethod.MergedCallbacks kind 23) sends the order enquiry for it.
 */
class OrderRepository
