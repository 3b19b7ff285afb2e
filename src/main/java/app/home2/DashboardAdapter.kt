/*
 * Shows a fixed list of CacheEntry items as service rows. Clicks go to a MultiActionClickListener
 * built with code 26, the shared listeners and the row's holder. onCreateViewHolder records the
 * text colours and background of the first row it inflates. onBindViewHolder resets every row to
 * those defaults before it applies the highlight used for PM keys, so a recycled row does not keep
 * an earlier row's colours. listeners must be assigned before the first bind.
 */
package app.home2

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ServiceItemBinding
import app.history.HistoryListener
import services.CacheEntry
import app.ui2.MultiActionClickListener
import com.pridelor.merchant.R
import java.util.Locale

class DashboardAdapter(list: ArrayList<CacheEntry>,private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The entries are copied when the adapter is built, so later changes to the caller's list do
     * not show. No method here updates the copy.
     */
    private val dashList: ArrayList<CacheEntry> = ArrayList();

    lateinit var listeners: HistoryListener;

    private lateinit var defaultTextColors: ColorStateList
    /**
     * A ConstantState is kept rather than the Drawable itself, so each bind gets its own drawable
     * through newDrawable.
     */
    private var defaultBackground: Drawable.ConstantState? = null

    init {
        dashList.clear()
        dashList.addAll(list)
    }

    override fun getItemCount(): Int {
        return dashList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The cast holds because onCreateViewHolder only ever returns a ProductViewHolder.
        val dashViewHolder: ProductViewHolder = holder as ProductViewHolder

        val rowPos: CacheEntry = dashList[position]
        // Reading the lateinit throws UninitializedPropertyAccessException if listeners was never
        // set.
        val listener1 = listeners
        val listener = MultiActionClickListener(26, listener1, dashViewHolder)

        val binding = dashViewHolder.binding

        binding.iconImage.setImageResource(rowPos.icon);

        // The reset has to come before the when, because the highlight branch below sets its own
        // colour and background over these.
        binding.nameText.setTextColor(defaultTextColors)
        // If the inflated layout had no background, defaultBackground is null and the row's
        // background is cleared.
        binding.itemLayout.background = defaultBackground?.newDrawable()

        // Locale.ROOT keeps the match the same on every device locale, so a locale-specific rule
        // such as the Turkish dotted i cannot change a key.
        when (rowPos.key.uppercase(Locale.ROOT)) {

            "RFL_GL", "RFL_PL", "VBD_HS", "OBA_COM", "4W", "AB", "CP", "GP", "IP", "ME", "PM", "SI",

            "ANB", "BAV", "CDN", "CHC", "CPP", "CWN", "DCS", "GTL", "HOI", "HPC", "LQR", "MSP",
            "PAC", "VBD",

            "BLN3", "CHCR", "LKCC", "POSI", "PSLI", "SIGP", "SUBS",
            "COVID", "LR_SI", "JALBEVEX", "UPDOC",

            "BBPS_VOLT", "GR_GET_LOAN", "GR_REFER_LOAN", "CHCAPS", "OBA_COM_SYROVEX" ->

                if (rowPos.key.contains("PM")) {
                    // The contains check runs on the key as given, not upper-cased. "PM" and
                    // "JALBEVEX" get HTML text and the highlight colours, but "pm" falls to plain
                    // text.
                    binding.nameText.text = Html.fromHtml(rowPos.label)
                    binding.nameText.setTextColor(
                        ContextCompat.getColor(
                            context, R.color.prime_txt
                        )
                    )

                    val arrow_color: Int = ContextCompat.getColor(
                        context, R.color.prime_bg
                    )
                    // setBackgroundColor replaces the drawable. The next bind of this holder
                    // restores it from defaultBackground.
                    binding.itemLayout.setBackgroundColor(arrow_color)
                } else {
                    binding.nameText.text = rowPos.label
                }

            else -> {
                binding.nameText.text = rowPos.label
            }
        }

        // The listener is set again on every bind because it holds this holder and the listeners
        // value read during this bind.
        binding.itemLayout.setOnClickListener(listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ServiceItemBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
        // Only the first holder created sets the defaults, and later holders reuse them.
        if (!::defaultTextColors.isInitialized) {
            defaultTextColors = binding.nameText.textColors
            defaultBackground = binding.itemLayout.background?.constantState
        }
        return ProductViewHolder(binding)
    }

}
