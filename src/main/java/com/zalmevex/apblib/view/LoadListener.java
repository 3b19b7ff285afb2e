/*
 * Declares an interface with no methods, so implementing it adds no behaviour.
 */
package com.zalmevex.apblib.view;

public interface LoadListener {
}
