/*
 * Holds one ApiResponse in reply, under its own distinct type.
 */
package app.sectiondetails

import sectionmodel.ApiResponse

class PrimaryReply(val reply: ApiResponse)
