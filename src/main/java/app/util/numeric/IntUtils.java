package app.util.numeric;

public abstract class IntUtils {
    public static final int[] EMPTY = new int[0];
    // Packs four characters into one int, first character in the highest byte
    public static int packInt( char a, char b, char c, char d ){
        return ( a << 24 ) | ( b << 16 ) | ( c << 8 ) | d;
    }
}
