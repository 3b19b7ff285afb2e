package app.analytics

/** A screen that reports its Firebase screen and journey names (BaseEventFragment supplies them). */
interface AnalyticsScreenTracker
