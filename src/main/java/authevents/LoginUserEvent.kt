package authevents

import authmodel.LoginUserResponse

/** Posted when the retailer login request answers. */
class LoginUserEvent(val response: LoginUserResponse)
