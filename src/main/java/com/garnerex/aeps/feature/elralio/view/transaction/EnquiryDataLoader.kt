/*
 * Requests enquiry data for the view model's current count and collects it with
 * EnquiryResponseCollector.
 */
package com.garnerex.aeps.feature.elralio.view.transaction

class EnquiryDataLoader(
    private val viewModel: MAtmTxnViewModel
) {
    suspend fun run() {
        viewModel.repository.enquiryData(viewModel.count)
            .collect(EnquiryResponseCollector(viewModel))
    }
}
