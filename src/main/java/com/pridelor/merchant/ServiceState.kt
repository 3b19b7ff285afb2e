/*
 * Holds exactly one of two run states: started or stopped.
 */
package com.pridelor.merchant

enum class ServiceState {
    STARTED,
    STOPPED
}
