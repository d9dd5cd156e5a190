package l;

/** Stand-in for the menu library's MenuPresenter type; nothing calls a member. */
public interface MenuPresenter {
}
