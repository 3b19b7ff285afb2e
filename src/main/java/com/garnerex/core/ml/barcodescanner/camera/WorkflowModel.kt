package com.garnerex.core.ml.barcodescanner.camera

/** The live barcode scan's workflow; its states run from the camera's start to a confirmed code. */
class WorkflowModel {

    enum class WorkflowState {
        NOT_STARTED,
        DETECTING,
        DETECTED,
        CONFIRMING,
        CONFIRMED,
        SEARCHING,
        SEARCHED
    }
}
