/*
 * A Gson TypeToken subclass that keeps the HashSet<String> element type past erasure for parsing.
 */
package com.pridelor.merchant.utils

import com.google.gson.reflect.TypeToken

class StringHashSetType : TypeToken<HashSet<String>>()
