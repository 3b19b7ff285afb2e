package com.garnerex.aeps.feature.elralio.enum_

/** Where the current micro-ATM transaction or set-PIN flow stands. */
enum class TxnState {
    DEFAULT,
    PROGRESS,
    PENDING,
    CAPTURE_BIOMETRIC,
    MASKED_CARD_NUMBER,
    SALE_SUCCESS,
    SALE_FAILED,
    TXN_CANCELLED,
    CARD_WRITE_FAILED,
    UPDATE_RECEIPT_FAILED,
    SET_PIN_INITIATED,
    SET_PIN_IN_PROGRESS,
    SET_PIN_SUCCESS,
    SET_PIN_FAILURE,
    SET_PIN_CANCELLED
}
