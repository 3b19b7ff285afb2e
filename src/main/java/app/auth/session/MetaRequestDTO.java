package app.auth.session;

/**
 * The "metaRequestDTO" block of RequestMetricsDTO. Nothing fills it, so Gson leaves it out.
 */
public final class MetaRequestDTO {
}
