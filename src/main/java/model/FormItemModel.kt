package model

/**
 * One row of a form-builder list: the name of its row type (ItemTypeHandler.ItemViewType) and what
 * the row shows.
 */
class FormItemModel(@JvmField val type: String, @JvmField val data: Any?) {
    /** The form's post values when the row was built; the calculative row reads its amounts here. */
    @JvmField
    var fieldValues: Map<Any?, Any?> = emptyMap()

    constructor(fieldValues: Map<Any?, Any?>, type: String, data: Any?) : this(type, data) {
        this.fieldValues = fieldValues
    }
}
