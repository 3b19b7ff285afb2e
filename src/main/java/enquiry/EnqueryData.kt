package enquiry

import java.io.Serializable

/** The payment enquiry reply's data block; EnquerySuccessDetail holds it but writes a null placeholder for it. */
class EnqueryData : Serializable
