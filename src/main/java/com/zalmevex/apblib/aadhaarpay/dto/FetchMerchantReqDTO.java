package com.zalmevex.apblib.aadhaarpay.dto;

/**
 * Request body of the merchant call of the same name; it carries no fields of its own.
 */
public class FetchMerchantReqDTO {
}
