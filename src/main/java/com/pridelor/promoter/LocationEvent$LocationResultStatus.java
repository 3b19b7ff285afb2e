/*
 * Four status values naming the kinds of location result an event can carry.
 */
package com.pridelor.promoter;

public enum LocationEvent$LocationResultStatus {
    LOCATION,
    CONNECTION_RESULT,
    CONNECTION_SUSPENDED,
    CONNECTION_TIMEOUT;
}
