package app.network.dto;

import com.zalmevex.apblib.dto.CommonResponseDTO;

public abstract class IncomeResponse extends CommonResponseDTO {
}
