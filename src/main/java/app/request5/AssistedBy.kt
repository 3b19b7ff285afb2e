/*
 * Customer id carried as the assistedBy part of a load-cash request.
 */
package app.request5

data class AssistedBy(
    val custId :String
){
}
