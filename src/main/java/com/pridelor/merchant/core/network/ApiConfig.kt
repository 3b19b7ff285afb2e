/*
 * Shared string constants for HTTP header names and header values, including the JSON and PDF
 * accept types, a channel value and the operating-system name. They are declared as vals inside an
 * object, so they are read as properties rather than compile-time constants. ACCEPT_HEADER_VALUE
 * and VALUE_ACCEPT_JSON hold the same media type, so either one yields the same header value.
 */
package com.pridelor.merchant.core.network

object ApiConfig {
    val HEADER_BSY_IMEI: String = "x-bsy-imei"
    val HEADER_BSY_TKN: String = "x-bsy-utkn"
    val HEADER_BSY_NET: String = "x-bsy-net"
    val HEADER_BSY_SNET: String = "x-bsy-snet"
    val HEADER_BSY_NETWORK: String = "x-bsy-network"
    val HEADER_BSY_DID: String = "x-bsy-did"
    val HEADER_BSY_LOCALE: String = "x-bsy-locale"
    val HEADER_MSISDN: String = "x-msisdn"
    val HEADER_X_FORWARDED_FOR: String = "x-forwarded-for"
    val HEADER_CHANNEL_ID: String = "channel-id"
    val HEADER_ACCESS_TOKEN: String = "access-token"
    val HEADER_CLIENT: String = "x-client"
    val HEADER_OS: String = "x-bsy-os"
    val HEADER_BUILD_NUMBER: String = "x-bsy-bn"
    val HEADER_DYNAMIC_TOKEN: String = "x-bsy-dt"
    val ACCEPT: String = "Accept"
    val HEADER_ACCEPT_ENCODING: String = "Accept-Encoding"
    val HEADER_CONTENT_ENCODING: String = "Content-Encoding"
    val AUTHORIZATION: String = "Authorization"
    val ACCEPT_HEADER_VALUE: String = "application/json"
    val ACCEPT_HEADER_VALUE_PDF: String = "application/pdf"

    val VALUE_CHANNEL_ID: String = "myairtel"
    val VALUE_ACCEPT_JSON: String = "application/json"
    val VALUE_OS_NAME: String = "android"
}
