/*
 * Keeps the generic type ArrayList of BankItem available at runtime, so Gson can read JSON into
 * that list type.
 */
package com.zalmevex.apblib.util;

import com.zalmevex.apblib.dbt.dto.GetBankListDBTResponseDTO;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class APBSharedPrefrenceUtil$1 extends TypeToken<ArrayList<GetBankListDBTResponseDTO.BankItem>> {
    public APBSharedPrefrenceUtil$1() {
    }
}
