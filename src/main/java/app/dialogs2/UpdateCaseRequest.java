package app.dialogs2;

import com.zalmevex.apblib.dto.GenericRequestDTO;

/**
 * Body of the service-request update (updateCase.action): the common request fields.
 */
public final class UpdateCaseRequest extends GenericRequestDTO {
}
