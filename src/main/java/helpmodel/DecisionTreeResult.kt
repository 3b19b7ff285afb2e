package helpmodel

import android.support.v4.media.Holder
import com.google.gson.annotations.SerializedName

/** A help scenario's decision tree; the tree's node map is the holder's secondary value. */
class DecisionTreeResult {
    @SerializedName("tree")
    var tree: Holder? = null
}
