package app.webbridge;

import java.io.IOException;

import net.prinevel.format.expert.h;
import net.prinevel.format.expert.i;
import net.prinevel.format.expert.j;
import net.prinevel.format.expert.p_2;
import net.prinevel.format.expert.x_2;
import net.prinevel.l0_2;

public final class IsoDateProcessor implements j, i {
    public static IsoDateProcessor defaultInstance;
    public boolean extendedFormat;

    /**
     * The int argument is ignored, and this constructor always selects the basic form.
     */
    public IsoDateProcessor(int ignored) {
        this.extendedFormat = false;
    }

    @Override
    public Object b(Object obj, StringBuilder sb, l70.c_2 attributes) throws IOException {
        l0_2 date = (l0_2) obj;
        h formatter = this.extendedFormat ? p_2.f : p_2.e;
        formatter.o(formatter.e(date, attributes), sb, attributes, true);
        return null;
    }

    /**
     * Chooses a parser from the shape of the date part: a 'W', the dash count, or the digit count.
     */
    @Override
    public Object a(CharSequence charSequence, x_2 status, l70.c_2 attributes) {
        int length = charSequence.length();
        int start = status.b();
        int dateLength = length - start;
        int dashCount = 0;
        // The date part ends at '/' or 'T'.
        for (int index = start + 1; index < length; index++) {
            char ch = charSequence.charAt(index);
            if (ch != '-') {
                if (ch == '/' || ch == 'T') {
                    dateLength = index - start;
                    break;
                }
                // A 'W' before any '/' or 'T' hands the whole input straight to p_2.j_2 or p_2.i.
                if (ch == 'W') {
                    return this.extendedFormat ? (l0_2) p_2.j_2.j(charSequence, status) : (l0_2) p_2.i.j(charSequence, status);
                }
            } else {
                dashCount++;
            }
        }
        l0_2 date;
        if (this.extendedFormat) {
            // In extended form, exactly one dash selects p_2.h_2, and any other count selects
            // p_2.f.
            date = dashCount == 1 ? (l0_2) p_2.h_2.j(charSequence, status) : (l0_2) p_2.f.j(charSequence, status);
        } else {
            // In basic form, four year digits are removed and a remainder of 3 selects p_2.g. For
            // example, a seven-character part leaves 3, and so does a signed nine-character part.
            dateLength -= 4;
            char sign = charSequence.charAt(start);
            date = ((sign == '+' || sign == '-') ? dateLength - 2 : dateLength) == 3
                    ? (l0_2) p_2.g.j(charSequence, status)
                    : (l0_2) p_2.e.j(charSequence, status);
        }
        return date;
    }

    public IsoDateProcessor(boolean extended) {
        this.extendedFormat = extended;
    }
}
