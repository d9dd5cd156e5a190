package l;

/** Stand-in for the menu library's MenuAdapter type; nothing calls a member. */
public interface MenuAdapter {
}
