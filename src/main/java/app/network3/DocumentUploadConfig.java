/*
 * Abstract description of a document upload. The constructor fixes the response type to
 * DocumentUploadResponse, the action to "uploadDocuments", session use to off and the part names
 * to "data" and "file". Only the URL varies.
 */
package app.network3;

import app.response.DocumentUploadResponse;

public abstract class DocumentUploadConfig {
    public final String action;
    public final boolean useSession;
    public final String dataFieldName;
    public final String fileFieldName;
    public final String url;
    public final Class responseType;

    public DocumentUploadConfig(String url) {
        this.responseType = DocumentUploadResponse.class;
        this.url = url;
        this.action = "uploadDocuments";
        this.useSession = false;
        this.dataFieldName = "data";
        this.fileFieldName = "file";
    }

}
