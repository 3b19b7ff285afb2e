/*
 * Shows a paged list of commission records in a ViewPager2, with four numbered page indicators and
 * left and right arrows that the activity keeps in step with the current page. onCreate builds the
 * view binding by hand, reads the record count from the intent, derives the page count at 30
 * records per page, attaches a ContentPagerAdapter and wires the click and page-change listeners.
 * currentPage, totalPages and totalElements are the shared state. goToPage and reloadWithTotal
 * change them and then call updatePageIndicators, which redraws the arrows, labels and highlight
 * from them.
 */
package com.garnerex.retailer.feature.myearnings

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.jalronex.ObserverFunctionAdapter
import app.binding.MultiLayoutBinding2
import app.clicks.ContentPagerAdapter
import app.debitcard.ui2.ResultCallback
import app.transaction.download.CommissionPagerClickListener
import app.transaction.download.PageChangeListener
import app.viewmodel.DashboardViewModel
import com.pridelor.merchant.R
import kotlin.math.ceil

class CommissionHistoryPagerActivity : AppCompatActivity() {
    /**
     * Number of pager pages, ceil(totalElements / 30); it is 0 when there are no records.
     */
    var totalPages: Int = 0
    var totalElements: Int = 0
    var elementCount: Int = 0
    lateinit var myEarningsViewModel: DashboardViewModel
    lateinit var binding: MultiLayoutBinding2
  /**
   * One-based page number; the matching ViewPager2 item index is currentPage - 1.
   */
  var currentPage: Int = 1

    /**
     * Resets all four indicators to normal black text on the white background first, then styles
     * only the given view bold white on red. This way at most one of the four is highlighted at a
     * time.
     */
    fun selectIndicator(view: TextView) {
        binding.titleText.setTypeface(null, Typeface.NORMAL)
        (binding.subtitleText as TextView).setTypeface(null, Typeface.NORMAL)
        (binding.actionText as TextView).setTypeface(null, Typeface.NORMAL)
        (binding.detailText as TextView).setTypeface(null, Typeface.NORMAL)
        binding.titleText.setTextColor(ContextCompat.getColor(applicationContext, R.color.Black))
        (binding.subtitleText as TextView).setTextColor(ContextCompat.getColor(applicationContext, R.color.Black))
        (binding.actionText as TextView).setTextColor(ContextCompat.getColor(applicationContext, R.color.Black))
        (binding.detailText as TextView).setTextColor(ContextCompat.getColor(applicationContext, R.color.Black))
        binding.titleText.setBackground(ContextCompat.getDrawable(applicationContext, R.drawable.white_indicator))
        (binding.subtitleText as TextView).setBackground(ContextCompat.getDrawable(applicationContext, R.drawable.white_indicator))
        (binding.actionText as TextView).setBackground(ContextCompat.getDrawable(applicationContext, R.drawable.white_indicator))
        (binding.detailText as TextView).setBackground(ContextCompat.getDrawable(applicationContext, R.drawable.white_indicator))
        view.setTypeface(null, Typeface.BOLD)
        view.setTextColor(ContextCompat.getColor(applicationContext, R.color.White))
        view.setBackground(ContextCompat.getDrawable(applicationContext, R.drawable.red_indicator))
    }

    companion object {
        public const val DEFAULT_STATE: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        val rootView: View = getLayoutInflater().inflate(R.layout.activity_commission_history_pager, null, false)
        // Id of the required child view that is looked up last; reported if it is missing
        var missingId = R.id.arrow_layouts
        // Each lookup stores its id in missingId before searching. When a view is missing, the run
        // block returns null at that point and the elvis below throws with that view's resource
        // name.
        binding = run {
            val arrowLayouts = ViewBindings.findChildViewById<RelativeLayout>(rootView, missingId) ?: return@run null
            missingId = R.id.btnReset
            val btnReset = ViewBindings.findChildViewById<AppCompatButton>(rootView, missingId) ?: return@run null
            missingId = R.id.button_left
            val buttonLeft = ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: return@run null
            missingId = R.id.button_right
            val buttonRight = ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: return@run null
            missingId = R.id.card_transaction
            val cardTransaction = ViewBindings.findChildViewById<CardView>(rootView, missingId) ?: return@run null
            missingId = R.id.indicator_layout
            val indicatorLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) ?: return@run null
            missingId = R.id.nested_scroll_view
            val nestedScrollView = ViewBindings.findChildViewById<NestedScrollView>(rootView, missingId) ?: return@run null
            missingId = R.id.page_indicator_1
            val pageIndicator1 = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@run null
            missingId = R.id.page_indicator_2
            val pageIndicator2 = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@run null
            missingId = R.id.page_indicator_3
            val pageIndicator3 = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@run null
            missingId = R.id.page_indicator_4
            val pageIndicator4 = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@run null
            missingId = R.id.paged_result
            val pagedResult = ViewBindings.findChildViewById<ViewPager2>(rootView, missingId) ?: return@run null
            missingId = R.id.tv_transaction_title
            val tvTransactionTitle = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@run null
            missingId = R.id.txtNoRecord
            val txtNoRecord = ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@run null
            // Reached only once every required child was found; rootView must be a
            // ConstraintLayout or the cast throws.
            MultiLayoutBinding2(
                rootView as ConstraintLayout,
                arrowLayouts,
                btnReset,
                buttonLeft,
                buttonRight,
                cardTransaction,
                indicatorLayout,
                nestedScrollView,
                pageIndicator1,
                pageIndicator2,
                pageIndicator3,
                pageIndicator4,
                pagedResult,
                tvTransactionTitle,
                txtNoRecord
            )
        } ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
        setContentView(binding.getRoot())
        // The provider is scoped to this activity, so the same DashboardViewModel instance is
        // returned across configuration changes.
        myEarningsViewModel = ViewModelProvider(this).get(
            DashboardViewModel::class.java
        )
        // Without the extra both counts stay 0, which gives 0 pages.
        if (getIntent().hasExtra("totalElements")) {
            totalElements = getIntent().getIntExtra("totalElements", 0)
            elementCount = getIntent().getIntExtra("totalElements", 0)
        }
        // 30 entries are shown per page
        totalPages = ceil((totalElements / 30.0)).toInt()
        // The adapter gets the page count and false as its last argument here; reloadWithTotal
        // passes its isAttached flag in that position instead.
        val pagerAdapter: ContentPagerAdapter = ContentPagerAdapter(
            supportFragmentManager,
            lifecycle,
            totalPages,
            false
        )
        (binding.footerView as ViewPager2).setAdapter(pagerAdapter)
        // The first indicator starts labelled "1", matching the initial value of currentPage.
        binding.titleText.setText("1")
        // Must run after totalPages is computed, because the right arrow is only enabled when
        // there is more than one page.
        bindClickListeners()
        (binding.footerView as ViewPager2).registerOnPageChangeCallback(PageChangeListener(this))
        // The observer is bound to this activity's lifecycle, so it is only called while the
        // activity is started and is removed on destroy.
        myEarningsViewModel.exportResult
            .observe(this, ObserverFunctionAdapter(ResultCallback(this, 17), 12))
        (binding.primaryButton as AppCompatButton).setOnClickListener(CommissionPagerClickListener(this, 0))
    }

    /**
     * Takes one of the four indicators, whose label is the page number to open. The text must
     * parse as an Int or toInt throws NumberFormatException. For a label of "6", the pager
     * smooth-scrolls to item 5 and the scroll view returns to the top.
     */
    fun goToPage(pageIndicatorView: TextView) {
    val goToPage = pageIndicatorView.text.toString().toInt()
    (binding.footerView as ViewPager2).setCurrentItem(goToPage - 1, true)
    (binding.scrollView as NestedScrollView).fullScroll(View.FOCUS_UP)
    // currentPage must be set before updatePageIndicators, which reads it.
    currentPage = goToPage
    updatePageIndicators()
  }

  /**
   * The left arrow shows disabled on page 1 and enabled after it. The right arrow shows disabled
   * on the last page and enabled before it. When currentPage is above totalPages, as on page 1
   * with 0 pages, neither right-arrow branch runs and its image stays as it was.
   */
  fun updatePageIndicators() {
    if (currentPage == 1) {
      (binding.iconView as ImageView).setImageResource(R.drawable.ic_arrow_disabled_left)
      binding.titleText.setText(currentPage.toString())
    }
    if (currentPage > 1) {
      (binding.iconView as ImageView).setImageResource(R.drawable.ic_arrow_enabled_left)
    }
    if (currentPage == totalPages) {
      (binding.contentView as ImageView).setImageResource(R.drawable.ic_arrow_disabled_right)
    }

    if (currentPage < totalPages) {
      (binding.contentView as ImageView).setImageResource(R.drawable.ic_arrow_enabled_right)
    }
    // This holds while currentPage is below 5, so on pages 1 to 4 the indicators are relabelled 1 to 4.
    // Any indicator past totalPages is hidden; for example, with 2 pages only "1" and "2" stay
    // visible.
    if (currentPage < 5) {
      binding.titleText.setText("1")
      if (2 <= totalPages) {
        (binding.subtitleText as TextView).visibility = View.VISIBLE
        (binding.subtitleText as TextView).text = "2"
      } else {
        (binding.subtitleText as TextView).visibility = View.GONE
      }

      if (3 <= totalPages) {
        (binding.actionText as TextView).visibility = View.VISIBLE
        (binding.actionText as TextView).text = "3"
      } else {
        (binding.actionText as TextView).visibility = View.GONE
      }
      if (4 <= totalPages) {
        (binding.detailText as TextView).visibility = View.VISIBLE
        (binding.detailText as TextView).text = "4"
      } else {
        (binding.detailText as TextView).visibility = View.GONE
      }
    }
    // Pages 1 to 4 highlight the indicator at the same position. Beyond page 4, the labels slide
    // so the fourth indicator shows the current page: on page 7 they read 4, 5, 6, 7.
    // selectIndicator is not called on this path, so the existing highlight stays where it was.
    when (currentPage) {
      1 -> selectIndicator(binding.titleText)
      2 -> selectIndicator(binding.subtitleText as TextView)
      3 -> selectIndicator(binding.actionText as TextView)
      4 -> selectIndicator(binding.detailText as TextView)
      else -> {
        binding.titleText.setText((currentPage - 3).toString())
        (binding.subtitleText as TextView).setText((currentPage - 2).toString())
        (binding.actionText as TextView).setText((currentPage - 1).toString())
        (binding.detailText as TextView).setText((currentPage).toString())
      }
    }
  }

  /**
   * Each view gets a CommissionPagerClickListener with this activity and its own integer code, 1
   * to 6 here and 0 for primaryButton in onCreate. setOnClickListener replaces any earlier
   * listener, so calling this again from reloadWithTotal does not stack listeners.
   */
  fun bindClickListeners() {
    // The right arrow gets its enabled image and its listener only when there is more than one
    // page.
    if (totalPages > 1) {
      (binding.contentView as ImageView).setImageResource(R.drawable.ic_arrow_enabled_right)
      (binding.contentView as ImageView).setOnClickListener(
        CommissionPagerClickListener(this, 1)
      )
    }
    (binding.iconView as ImageView).setOnClickListener(CommissionPagerClickListener(this, 2))
    (binding.detailText as TextView).setOnClickListener(CommissionPagerClickListener(this, 3))
    (binding.actionText as TextView).setOnClickListener(CommissionPagerClickListener(this, 4))
    (binding.subtitleText as TextView).setOnClickListener(CommissionPagerClickListener(this, 5))
    binding.titleText.setOnClickListener(CommissionPagerClickListener(this, 6))
  }

  /**
   * Rebuilds the pager for a new record count after hiding statusText and primaryButton, and
   * passes isAttached through to the new adapter.
   */
  fun reloadWithTotal(requestedTotal: Int, isAttached: Boolean) {
    (binding.statusText as AppCompatTextView).visibility = View.GONE
    (binding.primaryButton as AppCompatButton).visibility = View.GONE
    totalElements = requestedTotal
    // For example, 61 records give 61 / 30.0 = 2.03, rounded up to 3 pages; 0 records give 0
    // pages.
    totalPages = ceil((totalElements / 30.0)).toInt()
    val pagerAdapter = ContentPagerAdapter(
      supportFragmentManager,
      lifecycle,
      totalPages,
      isAttached
    )
    (binding.footerView as ViewPager2).setAdapter(pagerAdapter)
    binding.titleText.setText("1")
    // Reset before updatePageIndicators so that it draws the page-1 state, with the left arrow
    // disabled and the first indicator highlighted.
    currentPage = 1
    (binding.footerView as ViewPager2).setCurrentItem(0)
    bindClickListeners()
    updatePageIndicators()
  }
}
