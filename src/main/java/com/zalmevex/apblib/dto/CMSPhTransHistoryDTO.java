package com.zalmevex.apblib.dto;

import java.util.ArrayList;

/**
 * The answer of the CMS transaction history request: the partner's transactions as a JSON array,
 * read by Gson into this list.
 */
public class CMSPhTransHistoryDTO extends ArrayList<PhTransactionHistoryDTO> {
}
