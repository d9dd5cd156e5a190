package app.menu.state;

public interface MenuHost {
}
