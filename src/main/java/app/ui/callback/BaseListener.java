package app.ui.callback;

public interface BaseListener {
}
