package app.dialogs2;

import com.zalmevex.apblib.dto.GenericRequestDTO;

/**
 * Body of the service-request creation (createCase.action): the common request fields.
 */
public final class CreateCaseRequest extends GenericRequestDTO {
}
