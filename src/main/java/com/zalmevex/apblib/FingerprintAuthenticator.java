/*
 * Serves several roles picked by constructor and recorded in kind: presenting
 * FingerprintGenericFragment through a FragmentManager with a failed-attempt count, filling a byte
 * grid from a string's bits, testing an inclusive character range of a string, and pushing into a
 * chunked object stack. data, target, start and end change meaning per role, so a method used on
 * an instance built for another role can fail at one of its casts.
 */
package com.zalmevex.apblib;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util3.PdfUtils;
import app.util.CommonUtils2;
import app.ui3.CaptureCallback;
import app.ui3.FingerprintCallback;
import app.ui3.FingerprintGenericFragment;
import app.ui3.ValidityCheck;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.ResourceUtils;
import com.pridelor.merchant.R;

import java.util.Arrays;

public final class FingerprintAuthenticator implements ValidityCheck {
    // Selects the role this instance plays; toString depends on it
    public final int kind;
    /**
     * Fragment, byte grid, current stack chunk, or second constructor array, by role.
     */
    public Object target;
    /**
     * Range start, failure count, grid row count, or stack chunk capacity.
     */
    public int start;
    /**
     * FragmentManager, source text, first stack chunk, or first constructor array.
     */
    public Object data;
    /**
     * Inclusive range end, container id, grid column count, or next free stack slot.
     */
    public int end;

    public FingerprintAuthenticator(String[] time, com.bumptech.glide.c_2[] sources) {
        kind = 2;
        start = 0;
        this.end = 0;
        data = time;
        target = sources;
    }

    public FingerprintAuthenticator  (FragmentManager fragmentManager, int container) {
        kind = 0;
        end = container;
        data = fragmentManager;
        target = new FingerprintGenericFragment();
    }

    public FingerprintAuthenticator  (FragmentManager fragmentManager) {
        kind = 0;
        end = R.id.fl_auth_container;
        data = fragmentManager;
        target = new FingerprintGenericFragment(0);
    }

    public FingerprintAuthenticator() {
        kind = 4;
        start = 4;
        data = new Object[5];
        target = data;
    }

    /**
     * Builds an i2-row by i-column grid with every cell -1 until written.
     */
    public FingerprintAuthenticator(String str, int i, int i2) {
        kind = 3;
        data = str;
        end = i;
        start = i2;
        byte[] bArr = new byte[this.end * start];
        target = bArr;
        Arrays.fill(bArr, (byte) -1);
    }

    /**
     * True only for a two-character range: a PdfUtils letter or a digit 0-9, then a PdfUtils
     * letter.
     */
    public final boolean isAlphaPair() {
        CharSequence charSequence = (CharSequence) data;
        int i = start;
        if (end != i + 1) {
            return false;
        }
        char charAt = charSequence.charAt(i);
        return (PdfUtils.isAsciiLetter(charAt) || (charAt >= '0' && charAt <= '9')) && PdfUtils.isAsciiLetter(charSequence.charAt(i + 1));
    }

    public final boolean isLetterDigitPair() {
        CharSequence charSequence = (CharSequence) data;
        int i = start;
        return end == i + 1 && PdfUtils.isAsciiLetter(charSequence.charAt(i)) && charSequence.charAt(i + 1) >= '0' && charSequence.charAt(i + 1) <= '9';
    }

    public final boolean isAllowedChars() {

        return PdfUtils.isLetterOrDigitRange((CharSequence) data, start, end, 1, 1);
    }

    /**
     * Also true when the inclusive range is exactly root; start 2, end 5 over xxroot has length 4
     * and matches.
     */
    public final boolean isSuspicious() {
        CharSequence charSequence = (CharSequence) data;
        int i = start;
        int i2 = end;
        return PdfUtils.isLetterRange(charSequence, i, i2, 2, 3) || PdfUtils.isLetterRange(charSequence, i, i2, 5, 8) || (i2 - i) + 1 == 4 && charSequence.charAt(i) == 'r' && charSequence.charAt(i + 1) == 'o' && charSequence.charAt(i + 2) == 'o' && charSequence.charAt(i + 3) == 't';
    }

    /**
     * Stores 1 or 0 for bit 8 - subPixel of the character at line, so subPixel 1 reads bit 7 and 8
     * reads bit 0. A negative row wraps by the row count and shifts the column by 4 - ((rows + 4)
     * % 8), and a negative column then wraps likewise. With 10 rows, x -1 becomes 9 and y moves by
     * -2.
     */
    public final void setPixel (int x, int y, int line, int subPixel) {
        if (x < 0) {
            x += start;
            y += 4 - ((start + 4) % 8);
        }
        if (y < 0) {
            y += end;
            x += 4 - ((end + 4) % 8);
        }
        byte[] bytes = (byte[]) target;
        bytes[(x * end) + y] = (byte) ((((CharSequence) data).charAt(line) & (1 << (8 - subPixel))) == 0 ? 0 : 1);
    }

    /**
     * Places one character's eight bits, most significant first, in the 3 by 3 block ending at (x,
     * y), leaving out its cell (x-2, y).
     */
    public final void setNeighborPixels ( int x, int y, int line) {
        int i = x - 2;
        int i2 = y - 2;
        setPixel(i, i2, line, 1);
        int i3 = y - 1;
        setPixel(i, i3, line, 2);
        int i4 = x - 1;
        setPixel(i4, i2, line, 3);
        setPixel(i4, i3, line, 4);
        setPixel(i4, y, line, 5);
        setPixel(x, i2, line, 6);
        setPixel(x, i3, line, 7);
        setPixel(x, y, line, 8);
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 1:
                return ((CharSequence) this.data).subSequence(this.start, this.end + 1).toString();
            default:
                return super.toString();
        }
    }

    /**
     * start counts failures. Calls one and two toast 2, then 1, attempts left and show the
     * fragment again on the back stack; the third passes err to the listener.
     */
    public final void retryWithError(String err, String context, FingerprintCallback listener) {
        start++;
        if (this.start < 3) {
            AppUtil.showTopToast(err + "\n" + (3 - this.start) + " Attempt left");
            showFingerprint(context, true, listener);
            return;
        }
        listener.onFingerprintError(err);
    }

    /**
     * Shares that count but writes the message into the fragment's errorText; at the limit a null
     * callback gets nothing.
     */
    public final void showAttemptsLeft(String err, FingerprintCallback fingerprintCallback) {
        this.start++;
        if (this.start < 3) {
            String text = ResourceUtils.getFormattedString(R.string.apb_attempts_left, new Object[]{err, CommonUtils2.appendDifference(3, this.start, new StringBuilder(""))});
            ((FingerprintGenericFragment) target).errorText.setText(text);
            ((FingerprintGenericFragment) target).errorText.setVisibility(View.VISIBLE);
        } else if (fingerprintCallback != null) {
            fingerprintCallback.onFingerprintError(err);
        }
    }

    public final void showFingerprint(String context, boolean addToBackStack, FingerprintCallback listener) {
        showFingerprintFragment(context, null, addToBackStack, listener, this);
    }

    /**
     * A null or empty header becomes empty. If the fragment is already added, the transaction is
     * never committed and only its arguments and callbacks change.
     */
    public final void showFingerprintFragment(String context, String header, boolean addToBackStack, FingerprintCallback listener, ValidityCheck scan) {
        Bundle argument = CommonUtils2.bundleWithString("fingerprintContext", context);
        if (TextUtils.isEmpty(header)) {
            header = "";
        }
        argument.putString("fingerprintHeader", header);
        ((FingerprintGenericFragment) target).setArguments(argument);
        ((FingerprintGenericFragment) target).listener = listener;
        ((FingerprintGenericFragment) target).scanCallback = scan;
        target = ((FingerprintGenericFragment) target);
        FragmentTransaction transaction = ((FragmentManager) data).beginTransaction();
        if (addToBackStack) {
            transaction.addToBackStack("fingerprint");
        }
        if (!((FingerprintGenericFragment) target).isAdded()) {
            transaction.add(end, (FingerprintGenericFragment) target).commitAllowingStateLoss();
        }
    }

    /**
     * Always uses the back stack, sends an empty header with faceAuthHeader true, and makes this
     * instance the scan check.
     */
    public final void showFingerprintDialog(String fingerprintContext, FingerprintCallback listener, CaptureCallback scanController) {
        Bundle argument = new Bundle();
        argument.putString("fingerprintContext", fingerprintContext);
        argument.putString("fingerprintHeader", TextUtils.isEmpty("") ? "" : "");
        argument.putBoolean("faceAuthHeader", true);
        ((FingerprintGenericFragment) target).setArguments(argument);
        ((FingerprintGenericFragment) target).listener = listener;
        ((FingerprintGenericFragment) target).captureCallback = scanController;
        ((FingerprintGenericFragment) target).scanCallback = this;
        target = ((FingerprintGenericFragment) target);
        FragmentTransaction transaction = ((FragmentManager) data).beginTransaction();
        transaction.addToBackStack("fingerprint");
        if (!((FingerprintGenericFragment) target).isAdded()) {
            transaction.add(end, (FingerprintGenericFragment) target).commitAllowingStateLoss();
        }
    }

    /**
     * Title-cases the inclusive range: rOOT from 0 to 3 gives Root.
     */
    public final String capitalizeRange() {
        StringBuffer buffer = new StringBuffer();
        for (int i = start; i <= end; i++) {
            if (i == start) {
                buffer.append(Character.toUpperCase(((CharSequence) data).charAt(i)));
            } else {
                buffer.append(Character.toLowerCase(((CharSequence) data).charAt(i)));
            }
        }
        return buffer.toString();
    }

    /**
     * When end reaches capacity, a chunk of capacity + 1 slots is linked into the full chunk's
     * last slot and writing restarts at 0. With capacity 4, the fifth push links at slot 4 and
     * writes the new chunk's slot 0.
     */
    public final void push(Object object) {
        int capacity = start;
        int mask = end;
        if (mask == capacity) {
            Object[] currentArray = new Object[capacity + 1];
            ((Object[]) target)[capacity] = currentArray;
            target = currentArray;
            mask = 0;
        }
        ((Object[]) target)[mask] = object;
        end = mask + 1;
    }

    @Override
    public final boolean isReady() {
        return false;
    }

}
