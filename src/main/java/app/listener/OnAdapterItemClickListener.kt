package app.listener

/** The listener that a subscription plan pager hands on to its cards' buy buttons. */
interface OnAdapterItemClickListener
