package sectionmodel

import com.google.gson.annotations.SerializedName

/** Body of the section-details request: the id of the page whose sections are asked for (such as "homePage"). */
class SectionDetailsBody(@SerializedName("pageId") val pageId: String)
