/*
 * Wraps one SegmentResponse in a read-only property set at construction.
 */
package segmentation

class ResponseHolder {
    val response: SegmentResponse

    constructor(reponse: SegmentResponse) {
        this.response = reponse
    }
}
