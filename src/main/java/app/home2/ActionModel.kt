package app.home2

/**
 * A home action as the service, product and card rows show it: only its title is read.
 */
class ActionModel(val title: String?)
