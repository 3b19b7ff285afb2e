package cardmodel

/** The cards info reply body; CardsInfoDetailResponse only checks that it parses. */
class CardsInfoDetail
