package model;

import com.zalmevex.apblib.dbt.dto.GetBankListDBTResponseDTO;
import com.zalmevex.apblib.dto.CommonResponseDTO;

import java.util.ArrayList;

/** The answer of the SBA bank list (BankListRequest): the banks that a DBT account can be linked to. */
public class BankListResponse extends CommonResponseDTO<ArrayList<GetBankListDBTResponseDTO.BankItem>> {
}
