package app.notifications

import com.zalmevex.apblib.dto.CommonResponseDTO

/** The unread notification count (v1/user/unread-count): the envelope, its data read as is. */
class UnreadCountResponse : CommonResponseDTO<Any>()
