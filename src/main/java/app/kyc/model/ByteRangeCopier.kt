package app.kyc.model

/**
 * Body of the retailer profile update-flag answer, as MyProfileUpdateFlagResponse parses it with
 * Gson; the response reads none of its fields. The other users of this name (the WOFF2 and CMap
 * code) are library copies that stay out of the build.
 */
class ByteRangeCopier
