/*
 * Empty Gson TypeToken subclass that keeps the generic type List of IterativeFetchFieldData, so
 * Gson can parse JSON into that list even though generics are erased at run time.
 */
package com.zalmevex.apblib.formbuilder.adapter;

import com.zalmevex.apblib.formbuilder.dto.FieldIterativeFetchGroup;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class IterativeFetchAdapter$5$1$1
    extends TypeToken<List<FieldIterativeFetchGroup.IterativeFetchFieldData>>
{
}
