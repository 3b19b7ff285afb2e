package app.home2

/** The section kinds whose product tiles HomeItemAdapter shows. */
enum class HomeItemType {
    NUGGETS,
    TRISHUL_NUGGETS,
    GROWTH_WIDGET,
    ALL_SERVICES
}
