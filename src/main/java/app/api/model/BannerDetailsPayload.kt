package app.api.model

/**
 * Body of the save-banner-details call; its identifiers travel as headers.
 */
class BannerDetailsPayload
