package com.pridelor.merchant.reactnative.bridge

class Resource {
    enum class Status {
        SUCCESS,
        ERROR,
        LOADING
    }
}
