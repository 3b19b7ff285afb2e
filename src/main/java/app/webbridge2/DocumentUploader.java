package app.webbridge2;

/**
 * The web page's host that opens the document upload screen when the page asks for it.
 */
public interface DocumentUploader {
    void uploadDoc();
}
