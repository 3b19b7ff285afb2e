package app.dto.request;

/**
 * Abstract type with no members. Extending it adds no state or behaviour.
 */
public abstract class BaseModel {
}
