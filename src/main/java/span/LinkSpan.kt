package span

import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.Fragment

/**
 * The link inside a result screen's footer: a click opens [link] in the browser from [target]'s
 * screen. [kind] tells the footers apart.
 */
class LinkSpan(val target: Fragment, val kind: Int, val link: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        target.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }
}
