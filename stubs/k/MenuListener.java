package k;

/** Stand-in for the menu library's listener type; nothing calls a member. */
public interface MenuListener {
}
