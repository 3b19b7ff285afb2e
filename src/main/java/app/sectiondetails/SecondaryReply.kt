/*
 * Holds one ApiResponse in reply, under its own distinct type.
 */
package app.sectiondetails

import sectionmodel.ApiResponse

class SecondaryReply(val reply: ApiResponse)
