package u4

import com.zalmevex.apblib.response.meta.MetaResponse

/** Posted with the answer to a customer account proof request (ProofDownloadTask), or its failure. */
class ProofDownloadedEvent(val response: MetaResponse?)
