/*
 * A single shared instance holds the observer list. Adding and removing lock on it, and each
 * notify method copies the list under that lock. The observers are then called outside the lock,
 * on the caller's thread.
 */
package app.res2.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the screens that registered as observers when the home menu data has loaded or failed,
 * and when the login state changes.
 */
public class EventManager {

    public interface EventObserver {
        void homeMenuComplete();

        void prioMenuComplete();

        void homeMenuError(Throwable t);

        void setLogin(boolean isLogin);
    }

    /**
     * The instance is created when the class loads, so getInstance needs no locking.
     */
    private static final EventManager instance = new EventManager();

    private final List<EventObserver> observers = new ArrayList<>();

    public static EventManager getInstance() {
        return instance;
    }

    public synchronized void addObserver(EventObserver observer) {
        // An observer that is already present is not added again, so it hears each event once.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void removeObserver(EventObserver observer) {
        // Removing an observer that was never registered changes nothing.
        observers.remove(observer);
    }

    public void homeMenuComplete() {
        for (EventObserver observer : snapshot()) {
            observer.homeMenuComplete();
        }
    }

    public void prioMenuComplete() {
        for (EventObserver observer : snapshot()) {
            observer.prioMenuComplete();
        }
    }

    public void homeMenuError(Throwable t) {
        for (EventObserver observer : snapshot()) {
            observer.homeMenuError(t);
        }
    }

    public void setLogin(boolean isLogin) {
        for (EventObserver observer : snapshot()) {
            observer.setLogin(isLogin);
        }
    }

    // Observers may remove themselves while being told.
    private synchronized List<EventObserver> snapshot() {
        return new ArrayList<>(observers);
    }
}
