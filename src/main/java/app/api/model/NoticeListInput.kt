package app.api.model

/**
 * Body of the notice-list call (v1/user/notice/list); the endpoint reads the session headers.
 */
class NoticeListInput
