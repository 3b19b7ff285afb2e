/*
 * Models a cash-denomination form field whose value is a JSON string of counts per denomination.
 * The counts are split into a lower group with note and coin maps and a higher group with a note
 * map. getDenominationGroupData parses that string once with Gson into the nested
 * FieldDenomination tree and caches it. getGrandTotal walks the tree, turning each map entry into
 * a small helper object whose calculateTotal multiplies the denomination key by its count. Each
 * level of the tree writes its maps or children to a Parcel in a fixed order, and its Parcel
 * constructor reads them back in that order.
 */
package com.zalmevex.apblib.formbuilder.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import creators.NomineeParcelCreatorFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DenominationDTO extends Field {
    /**
     * Static, so every instance shares it, and it holds the validation maximum from whichever
     * instance most recently parsed its value. Data given through setDenominationGroupData or a
     * Parcel never sets it.
     */
    public static Double maxAmount;
    /**
     * Kept apart from getGrandTotal: only setTotalAmount and the Parcel constructor set it.
     */
    private String totalAmount;

    public DenominationDTO() {}

    public FieldDenomination getDenominationGroupData() {
        // The parsed tree is cached in fieldDenomination, and parsing runs only while it is null.
        // A failed parse is therefore tried again on the next call, and data set through
        // setDenominationGroupData is returned without parsing.
        if (fieldDenomination == null) {
            maxAmount = getValidation().getMaxValue();
            String json = getValue();
            // The value arrives with escaped quotes; strip the backslashes before parsing
            json = json.replaceAll("\\\\", "");
            Gson gson = new Gson();
            try {
                // Gson matches JSON keys to the field names lowerDenomination, higherDenomination,
                // notes and coins. For example {"higherDenomination":{"notes":{"500":2}}} yields a
                // tree whose lower group is null. On malformed JSON the exception is printed and
                // null is returned.
                fieldDenomination = gson.fromJson(json, FieldDenomination.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        return fieldDenomination;
    }

    /**
     * Sums the lower and higher parts, skipping any part that is null. Coin counts enter
     * through LowerNotes, which adds the coin count stored under the same key; coins with no
     * note under their key are added on their own. Summing the whole coin list as well would
     * count shared denominations twice. Example: lower notes {"10":3}, coins
     * {"10":2}, higher {"500":2} gives (3+2)*10 + 500*2 = 1050.
     */
    public double getGrandTotal() {
        double grandTotal = 0;
        FieldDenomination fieldDenomination = getDenominationGroupData();
        // A null tree, from a failed or empty parse, gives a total of 0.
        if (fieldDenomination == null) return grandTotal;

        FieldDenomination.LowerDenomination lowerDenomination = fieldDenomination.getLowerDenomination();
        if (lowerDenomination != null) {
            List<FieldDenomination.LowerDenomination.LowerNotes> notesList = lowerDenomination.getNotesList();
            for (FieldDenomination.LowerDenomination.LowerNotes notes : notesList) {
                grandTotal += notes.calculateTotal();
            }
            if (lowerDenomination.coins != null) {
                for (FieldDenomination.LowerDenomination.Coins coins : lowerDenomination.getCoinsList()) {
                    // The coin key is turned back into a String for the lookup, so a coin counts
                    // as shared only when the notes map has the same decimal text. For example
                    // "10" matches, but a note key of "010" does not.
                    if (!lowerDenomination.notes.containsKey(String.valueOf(coins.getKey()))) {
                        grandTotal += coins.calculateTotal();
                    }
                }
            }
        }
        FieldDenomination.HigherDenomination higherDenomination = fieldDenomination.getHigherDenomination();
        if (higherDenomination != null) {
            List<FieldDenomination.HigherDenomination.Notes> notesList = higherDenomination.getNotesList();
            for (FieldDenomination.HigherDenomination.Notes notes : notesList) {
                grandTotal += notes.calculateTotal();
            }
        }
        return grandTotal;
    }

    public String getTotalAmount() {
        // Returns "0" rather than null when no amount has been set, so callers can parse or show
        // it directly.
        return totalAmount == null ? "0" : totalAmount;
    }

    /**
     * Later totals come from this tree. Passing null makes the next getDenominationGroupData call
     * parse the field value again.
     */
    public void setDenominationGroupData(FieldDenomination fieldDenomination) {
        this.fieldDenomination = fieldDenomination;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the superclass fields, totalAmount, then the tree, and the Parcel
        // constructor reads in that same order. Any change must be made in both, or later values
        // are read from the wrong position.
        super.writeToParcel(dest, flags);
        dest.writeString(this.totalAmount);
        dest.writeParcelable(this.fieldDenomination, flags);
    }

    /**
     * Restores the cached tree directly, so getDenominationGroupData does not parse the value
     * again and maxAmount is not set from this instance.
     */
    public DenominationDTO(Parcel in) {
        super(in);
        this.totalAmount = in.readString();
        this.fieldDenomination = in.readParcelable(FieldDenomination.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR when rebuilding instances from a Parcel.
     */
    public static final Parcelable.Creator<DenominationDTO> CREATOR = new NomineeParcelCreatorFactory(10);

    private FieldDenomination fieldDenomination;

    /**
     * Root of the parsed tree. Either group may be null when the JSON omits it, and the Parcel
     * format writes the lower group before the higher.
     */
    public static class FieldDenomination implements Parcelable {
        private LowerDenomination lowerDenomination;
        private HigherDenomination higherDenomination;

        public FieldDenomination(LowerDenomination lowerDenomination, HigherDenomination higherDenomination) {
            this.lowerDenomination = lowerDenomination;
            this.higherDenomination = higherDenomination;
        }

        public HigherDenomination getHigherDenomination() {
            return higherDenomination;
        }

        public LowerDenomination getLowerDenomination() {
            return lowerDenomination;
        }

        public void setHigherDenomination(HigherDenomination higherDenomination) {
            this.higherDenomination = higherDenomination;
        }

        public void setLowerDenomination(LowerDenomination lowerDenomination) {
            this.lowerDenomination = lowerDenomination;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.lowerDenomination, flags);
            dest.writeParcelable(this.higherDenomination, flags);
        }

        public FieldDenomination(Parcel in) {
            this.lowerDenomination = in.readParcelable(LowerDenomination.class.getClassLoader());
            this.higherDenomination = in.readParcelable(HigherDenomination.class.getClassLoader());
        }

        public static final Creator<FieldDenomination> CREATOR = new FieldDenominationCreator();

        /**
         * Both maps go from a denomination, as a decimal string, to a count. Notes and coins with
         * the same key are paired: each helper built from one map keeps a reference to the other
         * map, so its total includes the count under that key from both.
         */
        public static class LowerDenomination implements Parcelable {
            private Map<String, Integer> notes;
            private Map<String, Integer> coins;


            public LowerDenomination(Map<String, Integer> notes, Map<String, Integer> coins) {
                this.notes = notes;
                this.coins = coins;
            }

            public List<Coins> getCoinsList() {
                List<Coins> coinsList = new ArrayList<>();
                // Each key must be a decimal integer, or Integer.parseInt throws
                // NumberFormatException. The list follows the map's own iteration order.
                Iterator it = coins.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Integer> entry = (Map.Entry) it.next();
                    // The notes map itself is passed, not a copy, so later changes to notes show
                    // up in this coin's total.
                    Coins coins = new Coins(Integer.parseInt(entry.getKey()), entry.getValue(), notes);
                    coinsList.add(coins);
                }
                return coinsList;
            }

            public List<LowerNotes> getNotesList() {
                List<LowerNotes> notesList = new ArrayList<>();
                Iterator it = notes.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Integer> entry = (Map.Entry) it.next();
                    LowerNotes denominationNote = new LowerNotes(Integer.parseInt(entry.getKey()), entry.getValue(), coins);
                    notesList.add(denominationNote);
                }
                return notesList;
            }

            public void setCoins(Map<String, Integer> coins) {
                this.coins = coins;
            }

            public void setNotes(Map<String, Integer> notes) {
                this.notes = notes;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeMap(this.notes);
                dest.writeMap(this.coins);
            }

            /**
             * Reads into fresh HashMaps, notes first and then coins, matching writeToParcel.
             */
            public LowerDenomination(Parcel in) {
                this.notes = new HashMap<String, Integer>();
                this.coins = new HashMap<>();
                in.readMap(notes, Integer.class.getClassLoader());
                in.readMap(coins, Integer.class.getClassLoader());
            }

            public static final Creator<LowerDenomination> CREATOR = new LowerDenominationCreator();

            public static class Coins {
                private int key;
                private int coinValue;
                private Map<String, Integer> LowerNotes;

                public Coins(int key, int coinValue, Map<String, Integer> lowerNotes) {
                    this.key = key;
                    this.coinValue = coinValue;
                    this.LowerNotes = lowerNotes;
                }

                public int calculateTotal() {
                    // Adds the note count under the same key. For key 10 with 2 coins and notes
                    // {"10":3} the total is 10 × (2 + 3) = 50, the same as the matching LowerNotes
                    // total; with no such note it is 10 × 2 = 20.
                    int noteValue = LowerNotes.containsKey(String.valueOf(key)) ? LowerNotes.get(String.valueOf(key)) : 0;
                    return key * (coinValue + noteValue);
                }

                public int getCoinValue() {
                    return coinValue;
                }

                public int getKey() {
                    return key;
                }

                public void setCoinValue(int coinValue) {
                    this.coinValue = coinValue;
                }
            }

            public static class LowerNotes {
                private Map<String, Integer> coins;
                private int coinValue;
                private int key;
                private int noteValue;

                public LowerNotes(int key, int value, Map<String, Integer> coins) {
                    this.key = key;
                    this.noteValue = value;
                    this.coins = coins;
                }

                public int calculateTotal() {
                    // The local coinValue comes from the shared coins map. For example, key 20
                    // with 3 notes and no "20" coin entry gives (0 + 3) × 20 = 60.
                    int coinValue = coins.containsKey(String.valueOf(key)) ? coins.get(String.valueOf(key)) : 0;
                    return (coinValue + noteValue) * key;
                }

                public int getCoinValue() {
                    // Reads the count from the coins map rather than a field. With no entry under
                    // this key the map returns null, and unboxing it throws NullPointerException.
                    return coins.get(String.valueOf(key));
                }

                public int getKey() {
                    return key;
                }

                public int getValue() {
                    return noteValue;
                }

                public void setCoinValue(int coinValue) {
                    this.coinValue = coinValue;
                }

                public void setValue(int value) {
                    this.noteValue = value;
                }
            }
        }

        /**
         * A notes-only group, so each entry counts only itself with no coin pairing.
         */
        public static class HigherDenomination implements Parcelable {
            private Map<String, Integer> notes;

            public HigherDenomination(Map<String, Integer> notes) {
                this.notes = notes;
            }

            public List<Notes> getNotesList() {
                List<Notes> notesList = new ArrayList<>();
                Iterator it = notes.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Integer> entry = (Map.Entry) it.next();
                    Notes notes = new Notes(Integer.parseInt(entry.getKey()), entry.getValue());
                    notesList.add(notes);
                }
                return notesList;
            }

            public void setNotes(Map<String, Integer> notes) {
                this.notes = notes;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeMap(this.notes);
            }

            public HigherDenomination(Parcel in) {
                // readHashMap returns a new HashMap filled from the Parcel; it is the counterpart
                // of the single writeMap above.
                this.notes = in.readHashMap(Integer.class.getClassLoader());
            }

            public static final Creator<HigherDenomination> CREATOR = new HigherDenominationCreator();

            public static class Notes {
                private int key;
                private int value;

                public Notes(int key, int value) {
                    this.key = key;
                    this.value = value;
                }

                /**
                 * Multiplies key by count in int, e.g. 500 × 2 = 1000.
                 */
                public int calculateTotal() {
                    return key * value;
                }

                public int getKey() {
                    return key;
                }

                public int getValue() {
                    return value;
                }

                public void setValue(int value) {
                    this.value = value;
                }
            }
        }
    }
}
