package app.res2.manager;

/**
 * Marks a screen that takes server answers handed on by the manager classes.
 */
public interface ResponseListener {
}
