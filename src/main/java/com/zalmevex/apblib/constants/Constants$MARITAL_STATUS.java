package com.zalmevex.apblib.constants;

/**
 * Only these two statuses can be represented.
 */
public enum Constants$MARITAL_STATUS {
    MARRIED,
    SINGLE
}
