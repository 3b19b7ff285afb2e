package app.profile.merchant

/** The merchant's opportunities list, the answer that CallbackAdapter kind 25 hands to app.consent.ConsentViewModel. */
class OpportunitiesListDto
