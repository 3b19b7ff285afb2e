package model

/**
 * One row of a form-builder list: the name of its row type (ItemTypeHandler.ItemViewType) and what
 * the row shows.
 */
class FormItemModel(@JvmField val type: String, @JvmField val data: Any?)
