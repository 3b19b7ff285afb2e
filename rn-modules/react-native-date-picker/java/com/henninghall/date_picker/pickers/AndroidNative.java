package com.henninghall.date_picker.pickers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.henninghall.date_picker.generated.NumberPicker;
import com.henninghall.date_picker.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static android.widget.NumberPicker.OnScrollListener.SCROLL_STATE_IDLE;

public class AndroidNative extends NumberPicker implements Picker {

    private Picker.OnValueChangeListener onValueChangedListener;
    private int internalSpinState = SCROLL_STATE_IDLE;
    private OnValueChangeListenerInScrolling listenerInScrolling;
    private boolean isAnimating;
    private final Handler handler = new Handler();
    private boolean spinning;

    public AndroidNative(Context context) {
        super(context);
    }

    public AndroidNative(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AndroidNative(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTextAlign(Paint.Align align) {
    }

    @Override
    public void smoothScrollToValue(int value, boolean needRespond) {
        smoothScrollToValue(value);
    }

    @Override
    public void setTextColor(String stringColor) {
        int color = Color.parseColor(stringColor);

        if (Build.VERSION.SDK_INT >= 29) {
            super.setTextColor(color);
            return;
        }

        try {
            Field selectorWheelPaintField = getClass().getSuperclass()
                    .getDeclaredField("mSelectorWheelPaint");
            selectorWheelPaintField.setAccessible(true);
            ((Paint) selectorWheelPaintField.get(this)).setColor(color);
        } catch (NoSuchFieldException e) {
            Log.w("setSelectedTextColor", e);
        } catch (IllegalAccessException e) {
            Log.w("setSelectedTextColor", e);
        } catch (IllegalArgumentException e) {
            Log.w("setSelectedTextColor", e);
        }

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof EditText)
                ((EditText) child).setTextColor(color);
        }
        invalidate();
    }

    @Override
    public View getView() {
        return this;
    }


    @Override
    public void setDividerColor(String color){
        int intColor = Color.parseColor(color);
        super.setDividerTint(intColor);
    }

    @Override
    public boolean isSpinning() {
        return spinning || isAnimating;
    }

    @Override
    public void smoothScrollToValue(final int value) {
        final AndroidNative self = this;

        int currentValue = self.getValue();
        if (value == currentValue) return;
        int shortestScrollOption = Utils.getShortestScrollOption(currentValue, value, getMaxValue(), getWrapSelectorWheel());
        final int moves = Math.abs(shortestScrollOption);
        int timeBetweenScrollsMs = 100;
        int willStopScrollingInMs = timeBetweenScrollsMs * moves;
        isAnimating = true;
        onValueChangedListener.onSpinnerStateChange();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isAnimating = false;
                onValueChangedListener.onSpinnerStateChange();
            }
        }, willStopScrollingInMs);

        for (int i = 0; i < moves; i++) {
            // need some delay between each scroll step to make sure it scrolls to correct value
            changeValueByOne(shortestScrollOption > 0, i * timeBetweenScrollsMs, i == moves - 1);
        }
    }

    private void changeValueByOne(final NumberPicker higherPicker, final boolean increment) {
        boolean success = false;
        try {
            Method method = getClass().getSuperclass().getDeclaredMethod("changeValueByOne", boolean.class);
            method.setAccessible(true);
            method.invoke(higherPicker, increment);
            success = true;
        } catch (final NoSuchMethodException e) {
            Log.w("changeValueByOne", e);
        } catch (final IllegalArgumentException e) {
            Log.w("changeValueByOne", e);
        } catch (final IllegalAccessException e) {
            Log.w("changeValueByOne", e);
        } catch (final InvocationTargetException e) {
            Log.w("changeValueByOne", e);
        } finally {
            if (!success) {
                // make step without animation if failed to use reflection method
                int range = getMaxValue() - getMinValue() + 1;
                setValue(getMinValue() + ((getValue() - getMinValue() + (increment ? 1 : -1)) % range + range) % range);
            }
        }
    }

    private void changeValueByOne(final boolean increment, final int ms, final boolean isLast) {
        final AndroidNative self = this;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                changeValueByOne(self, increment);
                if (isLast) {
                    sendEventIn500ms();
                }
            }
        }, ms);
    }

    @Override
    public void setOnValueChangeListenerInScrolling(final OnValueChangeListenerInScrolling listener) {
        listenerInScrolling = listener;
    }

    @Override
    public void setOnValueChangedListener(final Picker.OnValueChangeListener listener) {
        this.onValueChangedListener = listener;
        final Picker self = this;

        super.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                if(listenerInScrolling != null) {
                    listenerInScrolling.onValueChangeInScrolling(self, oldVal, newVal);
                }
                // onValueChange is triggered also during scrolling. Since we don't want
                // to send event during scrolling we make sure wheel is still. This particular
                // case happens when wheel is tapped, not scrolled.
                if(internalSpinState == SCROLL_STATE_IDLE) {
                    sendEventIn500ms();
                }
            }
        });

        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker numberPicker, int nextState) {
                sendEventIfStopped(nextState);
                internalSpinState = nextState;
                if (nextState != SCROLL_STATE_IDLE){
                  spinning = true;
                  onValueChangedListener.onSpinnerStateChange();
                }
            }
        });
    }

    private void sendEventIfStopped(int nextState){
        boolean stoppedScrolling = internalSpinState != SCROLL_STATE_IDLE && nextState == SCROLL_STATE_IDLE;
        if (stoppedScrolling) {
            sendEventIn500ms();
        }
    }

    private void sendEventIn500ms(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                spinning = false;
                onValueChangedListener.onValueChange();
                onValueChangedListener.onSpinnerStateChange();
            }
            // the delay make sure the wheel has stopped before sending the value change event
        }, 500);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
    }
}
