package unnamed;

/** What runs when a navigation kept in PendingNavigation goes on (its members come with the code that calls them). */
public interface NavigationCallback {
}
