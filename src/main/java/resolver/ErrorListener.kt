package resolver

/**
 * The form builder's type resolver that ComplaintDefaults hands to each FormItemAdapter; the
 * adapter only holds it, and nothing in the tree calls on it.
 */
class ErrorListener
