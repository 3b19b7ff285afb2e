package app.network.dto;

import com.zalmevex.apblib.dto.CommonResponseDTO;

public class IncomeResponse extends CommonResponseDTO {
}
