/*
 * Keeps process-wide static state for translating on-screen text: the languages read from
 * translationData, the translations lookup, and sets of strings still waiting for a translation.
 * attachToFragment walks a fragment's view tree once through translateViewTree. It then walks it
 * again on every global layout, schedules a RunnableTask every 5 seconds, and registers scroll and
 * focus listeners, detaching the scheduled task and listeners when the view lifecycle reaches
 * ON_DESTROY. translateViewTree swaps each TextView's text for the result of translate() and
 * records source, translation and language in view tags. translate() returns the input on a miss
 * and queues it into pendingStrings on a new thread.
 */
package app.dispatch;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import app.request2.RequestHolder;

import com.pridelor.merchant.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Used only through its static members; being abstract, it is not instantiated directly.
 */
public abstract class TranslationManager {
    // Language Variables
    public static String sourceLanguage;
    /**
     * The current display language. When it equals sourceLanguage, views are shown untranslated.
     */
    public static String targetLanguage;
    // Periodic Scraper For New UI Element Detection
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Must be assigned before loadLanguageConfig runs; that method reads it without a null check.
     */
    public static JSONObject translationData = null;
    /**
     * Lookup from source text to translated text. While it is null, translate() returns every
     * input unchanged.
     */
    public static JSONObject translations = null;

    public static final ArrayList<RequestHolder> pendingCallbacks = new ArrayList<>();
    public static final ArrayList<String> targetLanguages = new ArrayList<>();
    /**
     * Source strings with no cached translation, filled by TaskRunnable kind 0, which holds this
     * set's monitor.
     */
    public static final HashSet<String> pendingStrings = new HashSet<>();
    public static final HashSet<String> ignoredStrings = new HashSet<>();
    /**
     * TextViews with these ids are skipped. translateViewTree also checks the parent group's id
     * against this list.
     */
    public static ArrayList<Integer> excludedViewIds = new ArrayList<>();
    public static final ArrayList<FragmentAttachAction> listeners = new ArrayList<>();
    public static final ArrayList<RequestHolder> observers = new ArrayList<>();
    /**
     * Two worker threads that run the language-loading and language-switch tasks off the main
     * thread.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(2);
    public static boolean initialized = false;

    /**
     * Every attached root ViewGroup is added here; nothing in this class removes entries.
     */
    public static final ArrayList<Object> observedGroups = new ArrayList<>();

    public static void addListener(FragmentAttachAction listener) {
        listeners.add(listener);
    }

    // Loads in all the details about languages from json
    public static void loadLanguageConfig() {

        // The target language is set to the source language just before the check. So the
        // background DispatchTask runs only if the two differ at that point; otherwise
        // DelayedTask(1) is posted to the main looper.
        try {
            sourceLanguage = translationData.optString("sourceLanguage");
            // getJSONArray throws JSONException when the key is missing. The catch below passes it
            // on unchanged through rethrow.
            JSONArray targetArray = translationData.getJSONArray("targetLanguages");
            for (int i = 0; i < targetArray.length(); i++) {
                targetLanguages.add(targetArray.getString(i));
            }
            targetLanguage = sourceLanguage;

            String currentTarget = targetLanguage;
            if (currentTarget != null && !currentTarget.equals(sourceLanguage)) {
                executor.execute(new DispatchTask(0, targetLanguage, new DelayedTask(0)));
            }else{
                new Handler(Looper.getMainLooper()).post(new DelayedTask(1));

            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Accepts only a listed target or the source language, and only when it differs from the
     * current one. Passing the current language again just logs a warning. The parameter shadows
     * the field, hence the class-qualified assignment.
     */
    public static void setTargetLanguage(FragmentActivity fragmentActivity, String targetLanguage) {
        if ((targetLanguages.contains(targetLanguage) || targetLanguage.equals(sourceLanguage)) && !targetLanguage.equals(TranslationManager.targetLanguage)) {
            // The field is updated before the background ActivityTask runs, so translate() sees
            // the new language right away.
            TranslationManager.targetLanguage = targetLanguage;

            // Apply the new language in a background thread
            executor.execute(new ActivityTask(fragmentActivity, targetLanguage));
        } else {
            Log.w("DALNELIN_TRANSLATION_MANAGER", "Attempted to set an invalid/already selected language: " + targetLanguage);
        }
    }

    /**
     * Attaches a fragment's view to the TranslationManager for translation.
     * This method ensures that the view scraping is done when view hierarchy is established or updates.
     *
     */
    public static void attachToFragment(Activity activity, Fragment fragment) {
        // getView() is null before the view is created or after it is destroyed; in that case, or
        // for a non-group root, nothing is attached.
        View rootView = fragment.getView();
        if (rootView instanceof ViewGroup) {
            observedGroups.add((ViewGroup) rootView);
        }

        // Only view groups are scraped
        if (rootView != null && rootView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) rootView;

            // Initial case: Apply translation to existing view hierarchy
            translateViewTree(viewGroup);

            // Periodically scrape for new UI elements
            ScheduledFuture<?> scrape = scheduler.scheduleWithFixedDelay(new RunnableTask(0, activity, viewGroup), 0L, 5L, TimeUnit.SECONDS);

            // Listen for layout changes (UI element additions dynamically)
            ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> translateViewTree(viewGroup);
            // The listener is kept in a local so the same instance can be removed on destroy. It
            // re-walks the whole tree on every layout pass, which picks up views added later.
            viewGroup.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

            // Listen for scroll changes
            ScrollChangeListener scrollListener = new ScrollChangeListener(viewGroup, 0);
            viewGroup.getViewTreeObserver().addOnScrollChangedListener(scrollListener);

            // Listen for focus changes
            FocusChangeListener focusListener = new FocusChangeListener(viewGroup);
            viewGroup.getViewTreeObserver().addOnGlobalFocusChangeListener(focusListener);

            // Stop scraping and listening when the fragment's view is destroyed
            fragment.getViewLifecycleOwner().getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                // cancel(false) lets a scrape already in progress finish but stops future runs.
                // The listeners are removed only while the observer is alive, because removing
                // from a dead observer throws IllegalStateException.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    scrape.cancel(false);
                    ViewTreeObserver observer = viewGroup.getViewTreeObserver();
                    if (observer.isAlive()) {
                        observer.removeOnGlobalLayoutListener(layoutListener);
                        observer.removeOnScrollChangedListener(scrollListener);
                        observer.removeOnGlobalFocusChangeListener(focusListener);
                    }
                }
            });


        }

    }


    // Translates a given string using the cached translations.
    // If not available, it queues it for translation and returns the source text.
    public static String translate(String text) {
        // Any language outside targetLanguages, including the source language, returns the input
        // untouched.
        if (!targetLanguages.contains(targetLanguage)) {
            Log.d("DALNELIN_TRANSLATION_MANAGER", "Source Language selected. Returning Source Text.");
            return text;
        }
        // Check if translations are available
        if (translations == null) {
            Log.d("DALNELIN_TRANSLATION_MANAGER", "Not yet verified. Please wait for verification.");
            return text;
        }

        // Retrieve translated string, queue it for translation if missing
        String translatedText = translations.optString(text, text);
        // optString falls back to the input itself. A miss, or a translation identical to the
        // source, starts a new thread that adds the text to pendingStrings.
        if (translatedText.equals(text)) {
            new Thread(new TaskRunnable(text, 0)).start();
        }

        return translatedText;
    }

    public static void translateViewTree(ViewGroup viewGroup) {

        for(int i = 0; i < viewGroup.getChildCount(); i++) {

            View child = viewGroup.getChildAt(i);
            // This checks the parent group's id rather than the child's, so every direct child of
            // an excluded group is skipped. The child's own id is checked further down.
            if (excludedViewIds.contains(viewGroup.getId())){
                continue;
            }
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                String originalText = textView.getText().toString();
                Log.d("DALNELIN_TRANSLATION_MANAGER", "Original Text-> "+originalText);

                String translatedTag = (String) textView.getTag(R.id.ai_dalnelin_androidsdk_dalnelin_translated_tag);
                String translatedLang = (String) textView.getTag(R.id.ai_dalnelin_androidsdk_dalnelin_translated_lang);
                // Tags that record a different language mean the view shows an old translation.
                // The source text is recovered from the source tag, and the translated tag is
                // cleared so the view is translated again.
                if (translatedLang != null && !translatedLang.equals(targetLanguage)) {  // language changed
                    originalText = (String) textView.getTag(R.id.ai_dalnelin_androidsdk_dalnelin_source_tag); // get source text
                    translatedTag = null;  // set translated text as null
                }
                int viewId = textView.getId();

                // A view whose translated tag equals its current text is already done for this
                // language and is skipped. This is what keeps repeated layout passes from
                // translating the same text twice.
                if(!(translatedTag!=null && translatedTag.equals(originalText)) && !excludedViewIds.contains(viewId)){
                    Log.d("DALNELIN_TRANSLATION_MANAGER", "SCRAPER: " + originalText);
                    if(!targetLanguage.equals(sourceLanguage)) {
                        String translatedText = translate(originalText);
                        if(!translatedText.equals(originalText)) { // a translation exists
                            // Replace hyphen-minus with the Unicode hyphen
                            translatedText = translatedText.replaceAll("-", "\u2010");
                            Log.d("DALNELIN_TRANSLATION_MANAGER", "TRANSLATED TEXT: " + originalText + " -> " + translatedText);

                            // The stored tag holds the hyphen-replaced text exactly as displayed,
                            // so the check above recognises this view on the next pass.
                            textView.setText(translatedText);
                            textView.setTag(R.id.ai_dalnelin_androidsdk_dalnelin_translated_tag, translatedText);
                            textView.setTag(R.id.ai_dalnelin_androidsdk_dalnelin_source_tag, originalText);
                            textView.setTag(R.id.ai_dalnelin_androidsdk_dalnelin_translated_lang, targetLanguage);
                        } else {    // no translation: restore the source text if the view shows something else
                            // With no translation available, a view that still shows other text is
                            // reset to the source, and all three tags are cleared.
                            if(!textView.getText().toString().equals(originalText)){
                                textView.setText(originalText);
                                textView.setTag(R.id.ai_dalnelin_androidsdk_dalnelin_translated_tag, null);
                                textView.setTag(R.id.ai_dalnelin_androidsdk_dalnelin_source_tag, null);
                                textView.setTag(R.id.ai_dalnelin_androidsdk_dalnelin_translated_lang, null);
                            }
                        }
                    }else{
                        // set text of translated views back to source text
                        if(textView.getTag(R.id.ai_dalnelin_androidsdk_dalnelin_translated_tag) != null){
                            // Views that were translated go back to originalText. After a language
                            // change, originalText was taken from the source tag above.
                            textView.setText(originalText);
                            textView.setTag(R.id.ai_dalnelin_androidsdk_dalnelin_translated_tag, null);
                            textView.setTag(R.id.ai_dalnelin_androidsdk_dalnelin_source_tag, null);
                            textView.setTag(R.id.ai_dalnelin_androidsdk_dalnelin_translated_lang, null);
                        }

                    }
                }

            } else if (child instanceof ViewGroup) {
                // Recursively apply to children
                translateViewTree((ViewGroup) child);
            }

        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // T is inferred as RuntimeException at the call site, so a checked Throwable escapes
        // without a throws clause. The RuntimeException return type only exists so callers can
        // write "throw rethrow(...)"; the method never returns.
        throw (T) throwable;
    }
}
