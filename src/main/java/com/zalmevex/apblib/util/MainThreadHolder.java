package com.zalmevex.apblib.util;

public abstract class MainThreadHolder {

   /**
    * One shared instance in mode 0, built when this class is first loaded.
    */
   public static final MainThreadDelegate mainThreadConsumer = new MainThreadDelegate(new android.support.v4.media.o(2), 0);
}
