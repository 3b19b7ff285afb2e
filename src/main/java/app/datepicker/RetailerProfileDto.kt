package app.datepicker

/** The retailer profile answer that RetailerProfileResponse parses; no screen reads its fields. */
class RetailerProfileDto
