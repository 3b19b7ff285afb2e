package com.zalmevex.apblib.response;

import com.zalmevex.apblib.dto.MetaResponseDTO;
import com.zalmevex.apblib.dto.RetailerRoleAccessResponseDTO;

/**
 * The retailer's role access list, posted on the bus for the home and login screens. A meta
 * status of 0 is a success; its data holds the role items.
 */
public class RetailerRoleResponse extends APBResponse {

    private RetailerRoleAccessResponseDTO responseDTO;

    public RetailerRoleResponse(RetailerRoleAccessResponseDTO responseDTO) {
        super((String) null);
        this.responseDTO = responseDTO;
        MetaResponseDTO meta = responseDTO != null ? responseDTO.getMeta() : null;
        if (meta != null) {
            mCode = Integer.valueOf(SUCCESS_CODE).equals(meta.getStatus()) ? SUCCESS_CODE : FAILURE_CODE;
            mErrCode = meta.getCode() != null ? meta.getCode() : "0";
            mMessage = meta.getDescription() != null ? meta.getDescription() : "";
        }
    }

    public RetailerRoleResponse(Exception exception) {
        super(exception);
    }

    public RetailerRoleAccessResponseDTO.DataDTO getData() {
        return responseDTO != null ? responseDTO.getData() : null;
    }
}
