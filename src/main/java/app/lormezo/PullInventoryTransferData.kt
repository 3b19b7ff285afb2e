package app.lormezo

/** The inventory transfer reply body; PullInventoryTransferRes only checks that it parses. */
class PullInventoryTransferData
