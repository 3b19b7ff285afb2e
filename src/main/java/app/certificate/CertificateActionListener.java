package app.certificate;

/**
 * What CertificateFragment hands CertificateAdapter as the host of the certificate rows; the
 * adapter calls nothing on it.
 */
public interface CertificateActionListener {
}
