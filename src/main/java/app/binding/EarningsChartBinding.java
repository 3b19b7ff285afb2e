/*
 * Holds the views of two earnings layouts in one set of fields. The 38-argument constructor fills
 * variant 1, rooted at rootLayout, and the 34-argument one fills variant 0, rooted at scrollView;
 * getRoot returns whichever matches. Many fields are typed View or ViewGroup because the two
 * layouts put different widgets under the same name, for example a RoundedBarChart or a TextView
 * in chartView. The four non-final label fields are set only by the variant-1 constructor and stay
 * null in variant 0.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garnerex.retailer.feature.myearnings.util.RoundedBarChart;
import com.github.mikephil.charting.charts.PieChart;

// Binding shared by two layouts; layoutVariant tells which constructor filled it.
public final class EarningsChartBinding implements ViewBinding {

  /**
   * Only ever 0 or 1, fixed by the constructor; getRoot treats anything but 0 as variant 1.
   */
  public final int layoutVariant;

  /**
   * The root in variant 1. In variant 0 it holds another ConstraintLayout that getRoot does not
   * return.
   */
  public final ConstraintLayout rootLayout;

  public final ImageView imageView;

  public final View actionView;

  public final CardView cardOne;

  public final CardView cardTwo;

  public final CardView cardThree;

  public final View itemJ;

  public final View itemK;

  public final View itemL;

  public final View itemM;

  /**
   * Both containers are CardViews in variant 0 and ConstraintLayouts in variant 1.
   */
  public final ViewGroup containerN;

  public final ViewGroup containerO;

  public final View itemP;

  public final View itemQ;

  public final View itemR;

  public final View itemS;

  public final View itemT;

  public final View itemU;

  /**
   * The root in variant 0. Variant 1 also passes a NestedScrollView here, but getRoot returns
   * rootLayout instead.
   */
  public final NestedScrollView scrollView;

  public final RecyclerView recyclerView;

  /**
   * Not final and not assigned by the variant-0 constructor, so it stays null there; check
   * layoutVariant before use. secondLabel, thirdLabel and fourthLabel follow the same rule.
   */
  public TextView firstLabel;

  public TextView secondLabel;

  public final TextView amountView;

  public final TextView dateView;

  public final TextView statusView;

  public final TextView labelA;

  public final TextView labelB;

  /**
   * A ProgressBar in variant 0 and a TextView in variant 1; progressD and progressE split the same
   * way.
   */
  public final View progressC;

  public final View progressD;

  public final View progressE;

  /**
   * A RoundedBarChart in variant 0 and a TextView in variant 1.
   */
  public final View chartView;

  /**
   * Object because variant 1 stores a TextView here and variant 0 the subscription layout's MultiLayoutBinding3.
   */
  public final Object pieChartData;

  public final View legendH;

  public final View legendI;

  public final View legendJ;

  public TextView thirdLabel;

  public TextView fourthLabel;

  /**
   * A PieChart in variant 0 and a TextView in variant 1.
   */
  public final View pieChart;

  /**
   * Variant 1: every parameter is a plain layout widget or TextView, and this is the only
   * constructor that sets the four label fields.
   */
  public EarningsChartBinding(ConstraintLayout rootLayout, ImageView imageView, Button actionView,
      CardView cardOne, CardView cardTwo, CardView cardThree, ConstraintLayout itemJ,
      ConstraintLayout itemK, ConstraintLayout itemL, ConstraintLayout itemM,
      ConstraintLayout containerN, ConstraintLayout containerO, ConstraintLayout itemP,
      ConstraintLayout itemQ, ConstraintLayout itemR, ConstraintLayout itemS, ImageView itemT,
      ImageView itemU, NestedScrollView scrollView, RecyclerView recyclerView, TextView firstLabel,
      TextView secondLabel, TextView amountView, TextView dateView, TextView statusView,
      TextView labelA, TextView labelB, TextView progressC, TextView progressD, TextView progressE,
      TextView chartView, TextView pieChartData, TextView legendH, TextView legendI,
      TextView legendJ, TextView thirdLabel, TextView fourthLabel, TextView pieChart) {
    this.layoutVariant = 1;
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.actionView = actionView;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.cardThree = cardThree;
    this.itemJ = itemJ;
    this.itemK = itemK;
    this.itemL = itemL;
    this.itemM = itemM;
    this.containerN = containerN;
    this.containerO = containerO;
    this.itemP = itemP;
    this.itemQ = itemQ;
    this.itemR = itemR;
    this.itemS = itemS;
    this.itemT = itemT;
    this.itemU = itemU;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.amountView = amountView;
    this.dateView = dateView;
    this.statusView = statusView;
    this.labelA = labelA;
    this.labelB = labelB;
    this.progressC = progressC;
    this.progressD = progressD;
    this.progressE = progressE;
    this.chartView = chartView;
    this.pieChartData = pieChartData;
    this.legendH = legendH;
    this.legendI = legendI;
    this.legendJ = legendJ;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.pieChart = pieChart;
  }

  @Override
  public final View getRoot() {
    // Variant 0 returns the NestedScrollView; any other value, in practice 1, returns rootLayout.
    switch (layoutVariant) {
      case 0:
        return scrollView;
      default:
        return rootLayout;
    }
  }

  /**
   * Variant 0. The parameter order differs from the field order, and firstLabel, secondLabel,
   * thirdLabel and fourthLabel are not assigned, so they keep their default null.
   */
  public EarningsChartBinding(NestedScrollView scrollView, ImageButton imageView,
      ImageButton actionView, AppCompatButton itemL, ImageButton itemJ, ImageButton itemK,
      CardView cardOne, AppCompatTextView itemP, ProgressBar progressC, CardView cardTwo,
      CardView cardThree, CardView containerN, ConstraintLayout rootLayout,
      AppCompatTextView itemQ, AppCompatTextView itemR, AppCompatTextView itemS,
      RoundedBarChart chartView, ProgressBar progressD, ProgressBar progressE,
      AppCompatTextView itemT, AppCompatTextView itemU, MultiLayoutBinding3 pieChartData,
      View legendH, View legendI, LinearLayout legendJ, PieChart pieChart, CardView containerO,
      RecyclerView recyclerView, AppCompatTextView amountView, AppCompatTextView dateView,
      AppCompatTextView statusView, AppCompatTextView labelA, AppCompatTextView labelB,
      AppCompatButton itemM) {
    this.layoutVariant = 0;
    this.scrollView = scrollView;
    this.imageView = imageView;
    this.actionView = actionView;
    this.itemL = itemL;
    this.itemJ = itemJ;
    this.itemK = itemK;
    this.cardOne = cardOne;
    this.itemP = itemP;
    this.progressC = progressC;
    this.cardTwo = cardTwo;
    this.cardThree = cardThree;
    this.containerN = containerN;
    this.rootLayout = rootLayout;
    this.itemQ = itemQ;
    this.itemR = itemR;
    this.itemS = itemS;
    this.chartView = chartView;
    this.progressD = progressD;
    this.progressE = progressE;
    this.itemT = itemT;
    this.itemU = itemU;
    this.pieChartData = pieChartData;
    this.legendH = legendH;
    this.legendI = legendI;
    this.legendJ = legendJ;
    this.pieChart = pieChart;
    this.containerO = containerO;
    this.recyclerView = recyclerView;
    this.amountView = amountView;
    this.dateView = dateView;
    this.statusView = statusView;
    this.labelA = labelA;
    this.labelB = labelB;
    this.itemM = itemM;
  }
}
