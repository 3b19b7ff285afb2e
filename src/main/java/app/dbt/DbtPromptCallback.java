package app.dbt;

/**
 * Only onMessage carries a string; onDismiss signals without any data.
 */
public interface DbtPromptCallback
{
    void onDismiss();

    void onMessage(String s);
}
