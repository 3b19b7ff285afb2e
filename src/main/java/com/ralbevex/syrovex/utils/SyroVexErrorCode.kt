package com.ralbevex.syrovex.utils

/**
 * The re-KYC status and error codes the server sends; each code is the entry's name, as its
 * callers compare them through toString().
 */
enum class SyroVexErrorCode {
    SYROVEX001,
    SYROVEX029,
    SYROVEX031,
    SYROVEX032,
    SYROVEX033,
    SYROVEX034,
    CB005
}
