package com.zalmevex.apblib.util;

public abstract class MainThreadHolder {

   /**
    * One shared instance in mode 0, built when this class is first loaded.
    */
   public static final MainThreadDelegate mainThreadConsumer = new MainThreadDelegate(new android.support.v4.media.AppEventBus(2), 0);

   /** The same bus under the other names its callers use. */
   public static final MainThreadDelegate bus = mainThreadConsumer;
   public static final MainThreadDelegate instance = mainThreadConsumer;
   public static final MainThreadDelegate consumer = mainThreadConsumer;
   public static final MainThreadDelegate eventBus = mainThreadConsumer;
   public static final MainThreadDelegate threadConsumer = mainThreadConsumer;
   public static final MainThreadDelegate observer = mainThreadConsumer;
   public static final MainThreadDelegate INSTANCE = mainThreadConsumer;

   public static MainThreadDelegate getMainThreadConsumer() {
      return mainThreadConsumer;
   }

   /** Registers the subscriber (callers pass a fragment in onCreateView). */
   public static void post(Object subscriber) {
      mainThreadConsumer.d(subscriber);
   }

   public static void register(Object subscriber) {
      mainThreadConsumer.d(subscriber);
   }

   public static void unRegister(Object subscriber) {
      mainThreadConsumer.f(subscriber);
   }

   public static void unregister(Object subscriber) {
      mainThreadConsumer.f(subscriber);
   }

   public static void postEvent(Object event) {
      mainThreadConsumer.c(event);
   }

   /** The failure of a lookup result that a LiveData carries (BeneficiaryViewModel.fetchState). */
   public Exception exception;

   /** A PIN code lookup that succeeded, with the city and state it found. */
   public static final class Success extends MainThreadHolder {
      public final app.dto2.FetchPinCodeData value;

      public Success(app.dto2.FetchPinCodeData value) {
         this.value = value;
      }
   }
}
