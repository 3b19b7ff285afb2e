/*
 * Holds typed references to the child views of a cashback card layout so callers can reach them
 * without repeated lookups. There are two constructors, one for each layout variant. The first
 * records type 1 and takes constraint layouts, a progress bar and a seek bar. The second records
 * type 0 and takes card views and relative layouts in those same slots, which is why several
 * fields are declared only as ViewGroup or View. The static bind method searches the inflated root
 * for each required child by ID and passes the results to the type-1 constructor, failing at the
 * first child it cannot find.
 */
package app.binding2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridelor.merchant.R;

public final class CashbackBinding implements ViewBinding {
  // tells which layout this binding was made for
  public final int type;

  public final ConstraintLayout rootView;

  public final TextView btnCashbackHistory;

  /**
   * Declared as ViewGroup because the type-1 constructor supplies a ConstraintLayout here and the
   * type-0 constructor a CardView.
   */
  public final ViewGroup clCashbackV1;

  public final ViewGroup clCashbackV2;

  public final ViewGroup clCashbackView;

  /**
   * Holds a ConstraintLayout in type 1 and a RelativeLayout in type 0.
   */
  public final ViewGroup clDaysTogo;

  public final ViewGroup clTxnLeftView;

  public final ImageView imgCoin;

  public final ImageView imgTxnIcon;

  public final ImageView ivAlarm;

  public final ImageView ivAlarmV2;

  /**
   * Holds a ProgressBar in type 1 but a RelativeLayout in type 0, so casting it to ProgressBar is
   * only valid when type is 1.
   */
  public final View progressBar;

  /**
   * Holds an AppCompatSeekBar in type 1 and a RelativeLayout in type 0; seek bar methods need a
   * cast that holds only for type 1.
   */
  public final View progressBarV2;

  public final TextView tvCashBackCredit;

  public final TextView tvCashback;

  public final TextView tvCashbackTxt;

  public final TextView tvDays;

  public final TextView tvDaysToGo;

  public final TextView tvDaysToGoV2;

  public final TextView tvDaysV2;

  public final TextView tvDesc;

  public final TextView tvDescV2;

  public final TextView tvLeftTxn;

  public final TextView tvR;

  /**
   * Holds a TextView in type 1 and a RelativeLayout in type 0, so text methods need a cast guarded
   * by type.
   */
  public final View tvTxnCount;

  /**
   * A TextView when built through bind, but the type-0 constructor accepts any View here, as it
   * does for tvTxnLeftTxt.
   */
  public final View tvTxnLeftCount;

  public final View tvTxnLeftTxt;

  /**
   * Builds the type-1 binding; bind calls it with the views it located, in this exact parameter
   * order.
   */
  public CashbackBinding(ConstraintLayout rootView, TextView btnCashbackHistory,
      ConstraintLayout clCashbackV1, ConstraintLayout clCashbackV2,
      ConstraintLayout clCashbackView, ConstraintLayout clDaysTogo,
      ConstraintLayout clTxnLeftView, ImageView imgCoin, ImageView imgTxnIcon,
      ImageView ivAlarm, ImageView ivAlarmV2, ProgressBar progressBar,
      AppCompatSeekBar progressBarV2, TextView tvCashBackCredit, TextView tvCashback,
      TextView tvCashbackTxt, TextView tvDays, TextView tvDaysToGo,
      TextView tvDaysToGoV2, TextView tvDaysV2, TextView tvDesc,
      TextView tvDescV2, TextView tvLeftTxn, TextView tvR,
      TextView tvTxnCount, TextView tvTxnLeftCount, TextView tvTxnLeftTxt) {
    this.type = 1;
    this.rootView = rootView;
    this.btnCashbackHistory = btnCashbackHistory;
    this.clCashbackV1 = clCashbackV1;
    this.clCashbackV2 = clCashbackV2;
    this.clCashbackView = clCashbackView;
    this.clDaysTogo = clDaysTogo;
    this.clTxnLeftView = clTxnLeftView;
    this.imgCoin = imgCoin;
    this.imgTxnIcon = imgTxnIcon;
    this.ivAlarm = ivAlarm;
    this.ivAlarmV2 = ivAlarmV2;
    this.progressBar = progressBar;
    this.progressBarV2 = progressBarV2;
    this.tvCashBackCredit = tvCashBackCredit;
    this.tvCashback = tvCashback;
    this.tvCashbackTxt = tvCashbackTxt;
    this.tvDays = tvDays;
    this.tvDaysToGo = tvDaysToGo;
    this.tvDaysToGoV2 = tvDaysToGoV2;
    this.tvDaysV2 = tvDaysV2;
    this.tvDesc = tvDesc;
    this.tvDescV2 = tvDescV2;
    this.tvLeftTxn = tvLeftTxn;
    this.tvR = tvR;
    this.tvTxnCount = tvTxnCount;
    this.tvTxnLeftCount = tvTxnLeftCount;
    this.tvTxnLeftTxt = tvTxnLeftTxt;
  }

  /**
   * Returns a type-1 binding for an already inflated layout. rootView itself must be a
   * ConstraintLayout, or the cast at construction throws ClassCastException. The labelled block
   * lets any failed lookup jump straight to the error path below.
   */
  public static CashbackBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by name.
    int id;
    // id is reassigned before each lookup, so after a break it names exactly the view that was not
    // found. For example, if tvDays is absent, id equals R.id.tvDays and none of the later lookups
    // run.
    missingId: {
      id = R.id.btnCashbackHistory;
      TextView btnCashbackHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnCashbackHistory == null) {
        break missingId;
      }

      id = R.id.clCashbackV1;
      ConstraintLayout clCashbackV1 = ViewBindings.findChildViewById(rootView, id);
      if (clCashbackV1 == null) {
        break missingId;
      }

      id = R.id.clCashbackV2;
      ConstraintLayout clCashbackV2 = ViewBindings.findChildViewById(rootView, id);
      if (clCashbackV2 == null) {
        break missingId;
      }

      id = R.id.clCashbackView;
      ConstraintLayout clCashbackView = ViewBindings.findChildViewById(rootView, id);
      if (clCashbackView == null) {
        break missingId;
      }

      id = R.id.clDaysTogo;
      ConstraintLayout clDaysTogo = ViewBindings.findChildViewById(rootView, id);
      if (clDaysTogo == null) {
        break missingId;
      }

      id = R.id.clDaysTogoV2;
      ConstraintLayout clDaysTogoV2 = ViewBindings.findChildViewById(rootView, id);
      if (clDaysTogoV2 == null) {
        break missingId;
      }

      id = R.id.clTxnLeftView;
      ConstraintLayout clTxnLeftView = ViewBindings.findChildViewById(rootView, id);
      if (clTxnLeftView == null) {
        break missingId;
      }

      id = R.id.imgCoin;
      ImageView imgCoin = ViewBindings.findChildViewById(rootView, id);
      if (imgCoin == null) {
        break missingId;
      }

      id = R.id.imgSuccessAnim;
      ImageView imgSuccessAnim = ViewBindings.findChildViewById(rootView, id);
      if (imgSuccessAnim == null) {
        break missingId;
      }

      id = R.id.imgTxnIcon;
      ImageView imgTxnIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgTxnIcon == null) {
        break missingId;
      }

      id = R.id.ivAlarm;
      ImageView ivAlarm = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarm == null) {
        break missingId;
      }

      id = R.id.ivAlarmV2;
      ImageView ivAlarmV2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmV2 == null) {
        break missingId;
      }

      // The resource ID progress_bar is stored in the field progressBar; the names differ, so
      // search by the ID when renaming either one.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarV2;
      // The generic lookup result is cast on assignment, so the view with this ID must be an
      // AppCompatSeekBar or a subclass, or a ClassCastException is thrown here.
      AppCompatSeekBar progressBarV2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBarV2 == null) {
        break missingId;
      }

      id = R.id.tvCashBackCredit;
      TextView tvCashBackCredit = ViewBindings.findChildViewById(rootView, id);
      if (tvCashBackCredit == null) {
        break missingId;
      }

      id = R.id.tvCashback;
      TextView tvCashback = ViewBindings.findChildViewById(rootView, id);
      if (tvCashback == null) {
        break missingId;
      }

      id = R.id.tvCashbackTxt;
      TextView tvCashbackTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvCashbackTxt == null) {
        break missingId;
      }

      id = R.id.tvDays;
      TextView tvDays = ViewBindings.findChildViewById(rootView, id);
      if (tvDays == null) {
        break missingId;
      }

      id = R.id.tvDaysToGo;
      TextView tvDaysToGo = ViewBindings.findChildViewById(rootView, id);
      if (tvDaysToGo == null) {
        break missingId;
      }

      id = R.id.tvDaysToGoV2;
      TextView tvDaysToGoV2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDaysToGoV2 == null) {
        break missingId;
      }

      id = R.id.tvDaysV2;
      TextView tvDaysV2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDaysV2 == null) {
        break missingId;
      }

      // The resource ID tv_desc feeds the field tvDesc, and tv_descV2 below feeds tvDescV2.
      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_descV2;
      TextView tvDescV2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescV2 == null) {
        break missingId;
      }

      id = R.id.tvLeftTxn;
      TextView tvLeftTxn = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTxn == null) {
        break missingId;
      }

      id = R.id.tvMoneyIcon;
      ImageView tvMoneyIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyIcon == null) {
        break missingId;
      }

      id = R.id.tvR;
      TextView tvR = ViewBindings.findChildViewById(rootView, id);
      if (tvR == null) {
        break missingId;
      }

      id = R.id.tvTxnCount;
      TextView tvTxnCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTxnCount == null) {
        break missingId;
      }

      id = R.id.tvTxnLeftCount;
      TextView tvTxnLeftCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTxnLeftCount == null) {
        break missingId;
      }

      id = R.id.tvTxnLeftTxt;
      TextView tvTxnLeftTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvTxnLeftTxt == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view.
      return new CashbackBinding((ConstraintLayout) rootView, btnCashbackHistory, clCashbackV1,
          clCashbackV2, clCashbackView, clDaysTogo, clTxnLeftView, imgCoin, imgTxnIcon, ivAlarm,
          ivAlarmV2, progressBar, progressBarV2, tvCashBackCredit, tvCashback, tvCashbackTxt,
          tvDays, tvDaysToGo, tvDaysToGoV2, tvDaysV2, tvDesc, tvDescV2, tvLeftTxn, tvR,
          tvTxnCount, tvTxnLeftCount, tvTxnLeftTxt);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package-qualified resource name for the message, and it throws if the resources do not know
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    // Every type value falls through to default, so both layout variants share the same root
    // field.
    switch (type) {
      default:
        return rootView;
    }
  }

  /**
   * Builds the type-0 binding for the card-view variant. Its parameter order differs from the
   * type-1 constructor, so arguments must be matched by name and type, not by position.
   */
  public CashbackBinding(ConstraintLayout rootView, CardView clCashbackV1,
      CardView clCashbackV2, CardView clCashbackView,
      ImageView imgCoin, ImageView imgTxnIcon, ImageView ivAlarm,
      ImageView ivAlarmV2, RelativeLayout clDaysTogo,
      RelativeLayout clTxnLeftView, RelativeLayout progressBar,
      RelativeLayout progressBarV2, RelativeLayout tvTxnCount, TextView btnCashbackHistory,
      TextView tvCashBackCredit, TextView tvCashback,
      TextView tvCashbackTxt, TextView tvDays, TextView tvDaysToGo,
      TextView tvDaysToGoV2, TextView tvDaysV2, TextView tvDesc,
      TextView tvDescV2, TextView tvLeftTxn, TextView tvR,
      View tvTxnLeftCount, View tvTxnLeftTxt) {
    this.type = 0;
    this.rootView = rootView;
    this.clCashbackV1 = clCashbackV1;
    this.clCashbackV2 = clCashbackV2;
    this.clCashbackView = clCashbackView;
    this.imgCoin = imgCoin;
    this.imgTxnIcon = imgTxnIcon;
    this.ivAlarm = ivAlarm;
    this.ivAlarmV2 = ivAlarmV2;
    this.clDaysTogo = clDaysTogo;
    this.clTxnLeftView = clTxnLeftView;
    this.progressBar = progressBar;
    this.progressBarV2 = progressBarV2;
    this.tvTxnCount = tvTxnCount;
    this.btnCashbackHistory = btnCashbackHistory;
    this.tvCashBackCredit = tvCashBackCredit;
    this.tvCashback = tvCashback;
    this.tvCashbackTxt = tvCashbackTxt;
    this.tvDays = tvDays;
    this.tvDaysToGo = tvDaysToGo;
    this.tvDaysToGoV2 = tvDaysToGoV2;
    this.tvDaysV2 = tvDaysV2;
    this.tvDesc = tvDesc;
    this.tvDescV2 = tvDescV2;
    this.tvLeftTxn = tvLeftTxn;
    this.tvR = tvR;
    this.tvTxnLeftCount = tvTxnLeftCount;
    this.tvTxnLeftTxt = tvTxnLeftTxt;
  }
}
