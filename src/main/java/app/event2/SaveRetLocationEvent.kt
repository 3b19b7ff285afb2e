package app.event2

import com.zalmevex.apblib.dto.SaveRetLocationResponseDTO

/** Posted with the answer to a save-location request. */
class SaveRetLocationEvent(val response: SaveRetLocationResponseDTO)
