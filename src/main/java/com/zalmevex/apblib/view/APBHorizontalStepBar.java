/*
 * Draws a row of stepCount equal-width child views, with those up to currentStep in the active
 * color and the rest in the inactive color. The constructor reads the attributes once, and
 * onMeasure computes stepWidth. On its first pass, onLayout creates the children at that width.
 * setCurrentStep recolors those children, so it needs layout to have run first.
 */
package com.zalmevex.apblib.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.AttributeIds;
import com.pridelor.merchant.R;

public class APBHorizontalStepBar extends LinearLayout {
   public final int activeColor;
   public final int stepCount;
   public final int inactiveColor;
   public final int stepMargin;
   public int currentStep;
   public int stepWidth;

   public APBHorizontalStepBar(Context contex, @Nullable AttributeSet attrs) {
      super(contex, attrs, 0);
      Resources res = contex.getResources();
      // Indices 0 to 4 select entries of AttributeIds.toolbarAttrs; when an attribute is missing,
      // a resource default or 0 is used instead.
      TypedArray a = contex.obtainStyledAttributes(attrs, AttributeIds.toolbarAttrs);
      activeColor = a.getColor(2, res.getColor(R.color.hsb_default_color));
      stepCount = a.getInteger(4, res.getInteger(R.integer.hsb_default_steps));
      inactiveColor = a.getColor(1, 0);
      stepMargin = (int) a.getDimension(3, 0);
      currentStep = a.getInteger(0, 0);
      a.recycle();
   }

   @Override
   public final void dispatchDraw(Canvas canvas) {
      super.dispatchDraw(canvas);
   }

   @Override
   public final void onLayout(boolean changed, int l, int t, int r, int b) {
      super.onLayout(changed, l, t, r, b);
      // The children are built only once, so a stepWidth computed on a later measure pass does not
      // resize existing steps.
      if (getChildCount() == 0) {
         for (int i = 1; i <= stepCount; i++) {
            View step = new View(getContext());
            if(i <= currentStep) {
               step.setBackgroundColor(activeColor);
            } else {
               step.setBackgroundColor(inactiveColor);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(stepWidth,
                  ViewGroup.LayoutParams.MATCH_PARENT);
            // Only steps after the first get a left margin, so n steps have n-1 gaps, which
            // matches the subtraction in onMeasure.
            if(i != 1) {
               // step margin is already in pixels
               layoutParams.setMargins(stepMargin, 0, 0, 0);
            }
            step.setLayoutParams(layoutParams);
            this.addView(step);
         }
      }
   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      int availableLength = MeasureSpec.getSize(widthMeasureSpec) -  getPaddingLeft() - getPaddingRight();
      // The gaps are subtracted and integer division splits the rest evenly: 310px of available
      // width, 4 steps and a 10px margin give (310-30)/4 = 70px per step.
      stepWidth = (availableLength - (stepCount - 1)*stepMargin)/stepCount;
   }

   public void setCurrentStep(int step) {
      this.currentStep = step;
      // A step equal to or above stepCount updates currentStep but leaves the colors unchanged.
      if(step < stepCount) {
         int i;
         for (i = 0; i < step; i++) {
            this.getChildAt(i).setBackgroundColor(activeColor);
         }

         for (i = step; i < stepCount; i++) {
            this.getChildAt(i).setBackgroundColor(inactiveColor);
         }
      }
   }
}
