/*
 * One class serves several unrelated roles, chosen by the constructor and recorded in kind, and
 * size, mark and data mean different things in each. Kind 0 is a stack of prefix/URI pairs
 * searched from newest to oldest, and kind 1 splits a string into hyphen-separated subtags. Kind 2
 * caches Play services facts looked up through a Context, kind 3 wraps a task result in then, and
 * kind 4 is a byte grid that toString draws. Each method casts data to the type its own role
 * stores, so it is meant only for instances of that kind.
 */
package app.support;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import app.imaging.TypedHolder;
import app.links.LinkPayload;
import app.packages.PackageLookup;
import app.tasks.TaskOwner;
import com.zalmevex.apblib.FingerprintAuthenticator;
import com.facebook.hermes.intl.LocaleIdTokenizer$LocaleIdSubtagIterationFailed;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.Objects;

public final class NamespaceStack implements SuccessContinuation {
    /**
     * size holds the slot count of the pair stack (kind 0), the last index of the current subtag
     * (kind 1), the cached IID mode with 0 for unknown (kind 2), or the row count (kind 4).
     */
    public int size;
    public final int kind;

    /**
     * mark holds the first slot of the local bindings (kind 0), the start of the current subtag
     * (kind 1), the cached Play services version code with 0 for unknown (kind 2), or the column
     * count (kind 4).
     */
    public int mark;

    public Object data;


    public NamespaceStack() {
        this.kind = 6;
        this.mark = 0;
        this.size = 0;
        this.data = new TypedHolder[]{new TypedHolder(17), new TypedHolder(17)};
    }


    public NamespaceStack(LinkPayload dynamicLinkData) {
        this.kind = 5;
        this.data = dynamicLinkData;
        this.mark = 0;
        this.size = 0;
    }

    public NamespaceStack(int size, String[] entries) {
        this.kind = 0;
        this.size = size;
        // mark starts equal to size, so every given pair counts as inherited and none as local.
        this.mark = size;
        this.data = entries;
    }

    public NamespaceStack(String string) {
        this.kind = 1;
        this.mark = 0;
        // A size of -1 places the cursor before the first character, so the first nextSubtag
        // starts at index 0 without checking for a separator.
        this.size = -1;
        this.data = string;
    }

    public NamespaceStack(TaskOwner owner, int i, int i2) {
        this.kind = 3;
        this.data = owner;
        this.mark = i;
        this.size = i2;
    }

    public NamespaceStack(int i, int i2) {
        this.kind = 4;
        // Allocates i2 rows of i zeroed bytes; the accessors below take the column first and the
        // row second.
        this.data = new byte[i2][i];
        this.mark = i;
        this.size = i2;
    }

    public NamespaceStack(Context context) {
        this.kind = 2;
        this.size = 0;
        this.data = context;
    }

    // Stack preloaded with the reserved "xml" and "xmlns" prefix bindings.
    public static NamespaceStack withDefaultNamespaces() {
        // There are sixteen pair slots with two filled: size 4 covers both pairs and mark 4 marks
        // both as inherited, so toString reports 2 entries, of which 0 are local.
        String[] entries = new String[32];
        entries[0] = "xml";
        entries[1] = "http://www.w3.org/XML/1998/namespace";
        entries[2] = "xmlns";
        entries[3] = "http://www.w3.org/2000/xmlns/";
        return new NamespaceStack(4, entries);
    }

    public final String getPrefix(String uri) {
        String[] entries = (String[]) this.data;
        // Walks URI slots from newest to oldest, matching by identity and then by hash and equals,
        // and uri must be non-null. For example, with entries p, A, p, B, size 4 and mark 2,
        // looking up A finds it at slot 1, sees prefix p rebound at slot 2, skips it and returns
        // null.
        int hashCode = uri.hashCode();
        outer:
        for (int i = this.size - 1; i > 0; i -= 2) {
            String candidate = entries[i];
            if (candidate == uri || candidate.hashCode() == hashCode && candidate.equals(uri)) {
                String prefix = entries[i - 1];
                // An inherited binding is skipped when a later binding reuses its prefix
                if (i < this.mark) {
                    int prefixHash = prefix.hashCode();
                    int size = this.size;
                    for (int j = i + 1; j < size; j += 2) {
                        String later = entries[j];
                        if (later == prefix || later.hashCode() == prefixHash && later.equals(prefix)) {
                            continue outer;
                        }
                    }
                }
                return prefix;
            }
        }
        return null;
    }

    public final String getNamespaceUri(String prefix) {
        String[] entries = (String[]) this.data;
        int hashCode = prefix.hashCode();
        // Walks prefix slots from newest to oldest so the latest binding wins; with the default
        // entries, xmlns matches at slot 2 and the URI at slot 3 is returned, while an unbound
        // prefix gives null.
        for (int i = this.size - 2; i >= 0; i -= 2) {
            String candidate = entries[i];
            if (candidate == prefix || candidate.hashCode() == hashCode && candidate.equals(prefix)) {
                return entries[i + 1];
            }
        }
        return null;
    }

    public final boolean hasMoreSubtags() {
        CharSequence text = (CharSequence) this.data;
        // size holds the last index of the subtag just returned (or -1 before the first), so this
        // is true while at least one character follows it.
        return text.length() > 0 && this.size < text.length() - 1;
    }

    public final FingerprintAuthenticator nextSubtag() throws LocaleIdTokenizer$LocaleIdSubtagIterationFailed {
        if (!hasMoreSubtags()) {
            throw new LocaleIdTokenizer$LocaleIdSubtagIterationFailed();
        }
        CharSequence text = (CharSequence) this.data;
        int end = this.size;
        // Trace on en-US: the first call has size -1 below mark 0, skips this check, scans from 0
        // to the hyphen at 2 and returns en as indexes 0 to 1. The second call finds the hyphen at
        // 2, sets mark to 3, scans to the end at 5 and returns US as 3 to 4, after which
        // hasMoreSubtags is false.
        if (end >= this.mark) {
            if (text.charAt(end + 1) != '-') {
                throw new LocaleIdTokenizer$LocaleIdSubtagIterationFailed();
            }
            if (this.size + 2 == text.length()) {
                throw new LocaleIdTokenizer$LocaleIdSubtagIterationFailed();
            }
            this.mark = this.size + 2;
        }
        this.size = this.mark;
        while (this.size < text.length() && text.charAt(this.size) != '-') {
            this.size++;
        }
        int subtagEnd = this.size;
        int start = this.mark;
        // A trailing hyphen as in en- fails the check above, and an empty subtag, from a leading
        // hyphen or a doubled one as in en--US, stops the scan at once and fails here.
        if (subtagEnd <= start) {
            throw new LocaleIdTokenizer$LocaleIdSubtagIterationFailed();
        }
        subtagEnd--;
        this.size = subtagEnd;
        return new FingerprintAuthenticator(this, text, start, subtagEnd);
    }


    public final synchronized int getGmsVersionCode() {
        PackageInfo claimedCertParams;
        // mark caches the version code with 0 meaning unknown, so a failed lookup is retried on
        // each call; synchronized so concurrent callers share one cached value.
        if (this.mark == 0) {
            try {
                Context context = (Context) this.data;
                claimedCertParams = PackageLookup.of(context).getPackageInfo(0, "com.google.android.gms");
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("Metadata", "Failed to find package ".concat(String.valueOf(e)));
                claimedCertParams = null;
            }
            if (claimedCertParams != null) {
                this.mark = claimedCertParams.versionCode;
            }
        }
        return this.mark;
    }

    public final synchronized int resolveIidMode() {


        // size caches the mode; a 0 from the permission check below is not stored, so that check
        // repeats on later calls.
        int i = this.size;
        if (i != 0) {
            return i;
        }
        Context context = (Context) this.data;

        PackageManager packageManager = context.getPackageManager();


        // checkPermission returns -1 (PERMISSION_DENIED) when the Play services package lacks the
        // SEND permission, and the mode is then 0.
        if (PackageLookup.of(context).context.getPackageManager().checkPermission(
                "com.google.android.c2dm.permission.SEND",
                "com.google.android.gms") == -1) {
            Log.e("Metadata", "Google Play services missing or without correct permission.");
            return 0;
        }
        // Unless the JsonFetchAndCipher.G() flag is set, a service answering the REGISTER intent
        // selects mode 1. Failing that, a TOKEN_REQUEST receiver selects mode 2, and with neither
        // the flag decides: 2 if set, else 1.
        boolean skipServiceQuery = com.bumptech.glide.JsonFetchAndCipher.G();
        int mode = 1;
        if (!skipServiceQuery) {


            Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
            intent.setPackage("com.google.android.gms");
            List<ResolveInfo> queryIntentServices = packageManager.queryIntentServices(intent, 0);
            if (!(queryIntentServices == null || queryIntentServices.isEmpty())) {
                this.size = mode;
                return mode;
            }
        }

        Intent intentTwo = new Intent("com.google.iid.TOKEN_REQUEST");
        intentTwo.setPackage("com.google.android.gms");
        List<ResolveInfo> queryBroadcastReceivers = packageManager.queryBroadcastReceivers(intentTwo, 0);
        if (queryBroadcastReceivers != null && !queryBroadcastReceivers.isEmpty()) {
            this.size = 2;
            return 2;
        }

        Log.w("Metadata", "Failed to resolve IID implementation package, falling back");
        if (com.bumptech.glide.JsonFetchAndCipher.G()) {
            mode = 2;
        }
        this.size = mode;
        return mode;
    }


    @Override
    public final Task then(Object result) {
        // Requires data to be a non-null TaskOwner and result to be a List, and returns an
        // already-completed Task holding that same list.
        TaskOwner owner = (TaskOwner) this.data;
        List list = (List) result;
        Objects.requireNonNull(owner);
        return Tasks.forResult(list);
    }


    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                StringBuilder sb = new StringBuilder();
                sb.append("[");
                sb.append(NamespaceStack.class.toString());
                sb.append("; ");
                // Counts are in pairs: size >> 1 in total and (size - mark) >> 1 local, since
                // minus binds tighter than shift; the defaults give 2 entries, 0 local.
                sb.append(this.size >> 1);
                sb.append(" entries; of which ");
                return androidx.compose.foundation.shape.StringHelpers.q(sb, this.size - this.mark >> 1, " local]");
            case 4:


                // Each column prints as a space followed by 0 or 1, or as two spaces for any other
                // value, and each row ends with a newline; new NamespaceStack(3, 2) after
                // setBit(2, 1, true) prints rows 0 0 0 and 0 0 1.
                StringBuilder sb2 = new StringBuilder((this.mark * this.size * 2) + 2);
                for (int i = 0; i < this.size; i++) {
                    byte[] bArr = ((byte[][]) this.data)[i];
                    for (int i2 = 0; i2 < this.mark; i2++) {
                        byte b = bArr[i2];
                        if (b == 0) {
                            sb2.append(" 0");
                        } else if (b != 1) {
                            sb2.append("  ");
                        } else {
                            sb2.append(" 1");
                        }
                    }
                    sb2.append('\n');
                }
                return sb2.toString();
            default:
                return super.toString();
        }
    }

    public final byte getByte(int i, int i2) {
        return ((byte[][]) this.data)[i2][i];
    }

    /**
     * Only the low 8 bits are kept, so 257 stores 1 and 255 stores -1, which toString draws as
     * blank.
     */
    public final void setByte(int i, int i2, int i3) {
        ((byte[][]) this.data)[i2][i] = (byte) i3;
    }

    public final void setBit(int i, int i2, boolean value) {
        ((byte[][]) this.data)[i2][i] = (byte) (value ? 1 : 0);
    }
}
