package app.form.state;

import com.zalmevex.apblib.formbuilder.dto.Field;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The screen that hosts a server-driven form: FormManager hands it the fields to show, the forms to
 * open, the field data to load and the requests to send, and the messages to show.
 */
public interface FormBuilderListener {
    void showMessage(String message);

    /** A SUBMIT field's action with the form's values. */
    void submitForm(String url, LinkedHashMap<String, String> params);

    /** A FETCH or DENIALFETCH field's action with the form's values. */
    void fetchData(String url, LinkedHashMap<String, String> params);

    void showFields(ArrayList<Field> fields);

    void openForm(String formId);

    /** A screen without dropdowns that load from a URL leaves this empty. */
    default void loadDropdownData(String fieldId, String url) {
    }

    void loadSearchData(String fieldId, String url);
}
