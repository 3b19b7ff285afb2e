/*
 * Groups the fields of a receipt update; only description is optional, and it defaults to null.
 */
package com.garnerex.aeps.feature.elralio.modal.request.updatereceipt

data class UpdateReceiptReq(
      val code:String,
      val description:String? = null,
      val emvChipData:String,
      val orgTransactionRequestId:String,
      val requestId:String,
      val partnerId:String,
      val agentId:String,

)
